/*
 * Reports whether an active network exists and is connected; with no active network,
 * getActiveNetworkInfo gives null and the result is false.
 */
package com.selneno.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * describe: 网络状态工具类
 */

public class NetStatusUtil {
    //当前是否有可用网络
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
