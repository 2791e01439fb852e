/*
 * Generic list adapter over an ArrayList and a single item layout. getView inflates a row only
 * when no recycled view is offered, stores a ViewHolder in the view's tag, and passes that holder
 * and the item to the subclass's bindView. The holder caches child views by id so repeated binds
 * skip findViewById. Its setters return the holder so calls can be chained.
 */
package com.selneno.adapter;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * describe: 通用适配器，子类只需实现bindView
 */

public abstract class MyAdapter<T> extends BaseAdapter {
    /**
     * Held by reference: later changes to the caller's list show up after notifyDataSetChanged,
     * because getCount reads its size on every call.
     */
    private ArrayList<T> mData;
    private int mLayoutRes;

    public MyAdapter(ArrayList<T> mData, int mLayoutRes) {
        this.mData = mData;
        this.mLayoutRes = mLayoutRes;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable across insertions or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view's tag is read back as the ViewHolder set when it was inflated; the cast
        // relies on every row coming from mLayoutRes.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //position是数据中的位置，不含列表头
        holder.position = position;
        bindView(holder, getItem(position));
        return convertView;
    }

    public abstract void bindView(ViewHolder holder, T obj);

    public static class ViewHolder {
        private SparseArray<View> mViews = new SparseArray<View>();
        private View item;
        private int position;

        private ViewHolder(View item) {
            this.item = item;
        }

        //按id查找控件，只查找一次
        private <V extends View> V getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                // A null result is cached too, but get then returns null again, so a missing id is
                // looked up anew on each call.
                view = item.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public ViewHolder setImageResource(int id, int drawableRes) {
            ImageView view = getView(id);
            view.setImageResource(drawableRes);
            return this;
        }

        public ViewHolder setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }

        public ViewHolder setTextAndColor(int id, CharSequence text, int color) {
            TextView view = getView(id);
            view.setText(text);
            view.setTextColor(color);
            return this;
        }

        public ViewHolder setButtonColor(int id, Drawable drawable) {
            getView(id).setBackground(drawable);
            return this;
        }

        public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
            getView(id).setOnClickListener(listener);
            return this;
        }

        public int getItemPosition() {
            return position;
        }
    }
}
