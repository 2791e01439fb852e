/*
 * Static helpers around a Context. They read the device's Android ID and the app's version name,
 * put plain text on the system clipboard, and pass mqqapi or mqqwpa URIs to whichever activity
 * handles ACTION_VIEW. Both URI helpers go through intentUri, which returns false instead of
 * throwing when no handler is installed.
 */
package com.selneno.Util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.selneno.juShiVideo.R;

/**
 * describe: 设备ID、版本号、剪贴板和QQ跳转工具类
 */

public class AndroidIdUtil {
    //设备的Android ID
    public static String getAndroidId(Context context) {
        // Returns whatever Settings.Secure holds under ANDROID_ID; the Robolectric runs set it
        // with putString before any activity starts.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //当前版本名称
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty string rather than null, so they can concatenate or compare the
            // result without a null check.
            return "";
        }
    }

    //复制到剪贴板
    public static void copy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    //加入QQ群，未安装QQ时返回false
    public static boolean joinQQGroup(Context context) {
        // The group number is appended from the copyqqjion string resource, so a different group
        // needs only a different resource value.
        return intentUri(context, "mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&uin="
                + context.getString(R.string.copyqqjion));
    }

    //打开与该QQ号的聊天
    public static void intentQQ(Context context, String qq) {
        intentUri(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    /**
     * Only ActivityNotFoundException is caught. True means startActivity returned normally, not
     * that the target page actually opened.
     */
    private static boolean intentUri(Context context, String uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
