/*
 * Removes the title bar and sets FLAG_FULLSCREEN on an activity's window; ReadmeActivity and
 * VideoActivity call it first in onCreate.
 */
package com.selneno.Util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * describe: 通用工具类
 */

public class CommonUtil {
    //去掉标题栏并全屏，须在super.onCreate之前调用
    public static void setFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
