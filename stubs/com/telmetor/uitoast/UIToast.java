/*
 * Stand-in for the UIToast library, which no registry serves: a Toast of the text in the colours
 * and the AnimationToast style of com.telmetor.uitoast.R.
 */
package com.telmetor.uitoast;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

public class UIToast {

    public static void showStyleToast(Context context, String text) {
        showStyleToast(context, text, false);
    }

    public static void showStyleToast(Context context, String text, boolean longTime) {
        styleToast(context, text, longTime).show();
    }

    //以anchor在屏幕上的位置加上偏移显示
    public static void showLocationWithStyleToast(Context context, String text, boolean longTime,
                                                  View anchor, int gravity, int xOffset, int yOffset) {
        Toast toast = styleToast(context, text, longTime);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        toast.setGravity(gravity, location[0] + xOffset, location[1] + yOffset);
        toast.show();
    }

    private static Toast styleToast(Context context, String text, boolean longTime) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        view.setTextColor(context.getResources().getColor(R.color.colorToastTextColor));
        view.setBackgroundColor(context.getResources().getColor(R.color.colorToastBackgroundColor));
        TypedArray style = context.obtainStyledAttributes(R.style.AnimationToast,
                new int[]{android.R.attr.windowEnterAnimation});
        view.startAnimation(AnimationUtils.loadAnimation(context, style.getResourceId(0, 0)));
        style.recycle();
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return toast;
    }
}
