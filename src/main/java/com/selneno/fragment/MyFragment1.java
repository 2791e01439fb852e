package com.selneno.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.telmetor.uitoast.UIToast;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.selneno.Util.AndroidIdUtil;
import com.selneno.Util.AppString;
import com.selneno.Util.GoTextView;
import com.selneno.adapter.MyAdapter;
import com.selneno.bean.Gicon;
import com.selneno.juShiVideo.MyApplication;
import com.selneno.juShiVideo.R;
import com.selneno.juShiVideo.VideoActivity;

import java.util.ArrayList;

/**
 * describe: 第一个主页面
 */

public class MyFragment1 extends Fragment {
    private View view;
    private GridView grid_video;
    private RollPagerView mRollViewPager;
    private GoTextView textView;
    //视频
    private BaseAdapter mAdapter_video = null;
    private ArrayList<Gicon> mData_video = null;
    //播放地址
    private String[] urls=AppString.urls;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_one, container, false);
        setTextView();
        photoView();
        gridVideo();
        return view;
    }

    private void setTextView() {
        textView = (GoTextView) view.findViewById(R.id.main_txt);
        textView.setText(R.string.main_gg);
    }

    private void photoView() {
        mRollViewPager = (RollPagerView) view.findViewById(R.id.roll_view_page);
        //设置播放时间间隔
        mRollViewPager.setPlayDelay(1500);
        //设置动画时长
        mRollViewPager.setAnimationDurtion(500);
        //设置适配器
        mRollViewPager.setAdapter(new BannerAdapter());

        //设置圆点指示器颜色
        mRollViewPager.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW,Color.WHITE));
    }

    //加载视频适配器
    private void gridVideo() {
        grid_video = (GridView) view.findViewById(R.id.grid_video);

        //创建数组，并往里面塞入信息
        mData_video = new ArrayList<Gicon>();
        mData_video.add(new Gicon(R.mipmap.video_1, this.getResources().getString(R.string.video_1)));
        mData_video.add(new Gicon(R.mipmap.video_2, this.getResources().getString(R.string.video_2)));
        mData_video.add(new Gicon(R.mipmap.video_3, this.getResources().getString(R.string.video_3)));
        mData_video.add(new Gicon(R.mipmap.video_4, this.getResources().getString(R.string.video_4)));
        mData_video.add(new Gicon(R.mipmap.video_5, this.getResources().getString(R.string.video_5)));
        mData_video.add(new Gicon(R.mipmap.video_6, this.getResources().getString(R.string.video_6)));

        //创建适配器
        mAdapter_video = new MyAdapter<Gicon>(mData_video, R.layout.item_grid_video) {
            @Override
            public void bindView(MyAdapter.ViewHolder holder, Gicon obj) {
                holder.setImageResource(R.id.video_icon, obj.getImg());
                holder.setText(R.id.video_name, obj.getName());
            }
        };
        // 配置适配器
        grid_video.setAdapter(mAdapter_video);

        // 注册点击事件，并获得点击后获得位置
        grid_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转Activity
                intentPlay(position);

            }
        });
    }

    //实现适配器,显示Banner图片
    private class BannerAdapter extends StaticPagerAdapter {
        private int[] imgs={
                R.mipmap.photo_1,
                R.mipmap.photo_2,
        };
        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view=new ImageView(container.getContext());
            view.setImageResource(imgs[position]);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (position){
                        case 0:
                            intentAlipay();
                            break;
                        case 1:
                            AndroidIdUtil.joinQQGroup(getActivity());
                            break;
                    }
                }
            });

            return view;
        }
        @Override
        public int getCount() {
            return imgs.length;
        }
    }
    /**
     *复制口令并启动支付宝
     */

    private void intentAlipay() {
        UIToast.showStyleToast(getActivity(),"复制成功！\n打开支付宝首页粘贴搜索立即领红包",true);
        //启动支付宝
        AndroidIdUtil.copy(this.getResources().getString(R.string.copyzfb),getActivity());
        try {
            Intent intent = MyApplication.getContext().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
            startActivity(intent);
        } catch (Exception e) {
            String zfbUrl=this.getResources().getString(R.string.zhifbwebadress);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(zfbUrl));
            startActivity(intent);
        }
    }
    //视频的跳转事件
    private void intentPlay(int position) {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", urls[position]);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
