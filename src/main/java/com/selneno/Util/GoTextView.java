package com.selneno.Util;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * describe:  让TextView获取焦点,滚动跑马灯
 */

public class GoTextView extends AppCompatTextView{

    public GoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }


}
