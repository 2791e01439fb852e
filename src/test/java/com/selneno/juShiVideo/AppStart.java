/*
 * Starts a local licence server, points ConnectionUtil.url at it, gives the device a fixed Android
 * ID, and launches the package's launcher activity under Robolectric. It idles the main looper
 * until that activity starts another, then builds MainActivity from that intent. It prints the
 * title, the notice, each grid site name, the tab labels, and the latest alert dialog's title and
 * text.
 */
package com.selneno.juShiVideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.TextView;

import com.selneno.Util.ConnectionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.LicenceServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app on Robolectric as a phone would, against the stand-in server of stubs/,
 * from the launcher intent until MainActivity shows, and prints what the screen shows.
 * Not a test (surefire leaves it out by its name): mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; "1.0" is the latest release version the
        // server reports.
        LicenceServer server = LicenceServer.start(0, "1.0", "");
        ConnectionUtil.url = server.url();
        Context context = RuntimeEnvironment.getApplication();
        // Set before launch so the app reads a known Android ID the first time it asks.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("启动: " + start.getClass().getSimpleName());
        Intent next;
        // The launcher starts the next activity from work that reaches the main looper later, so
        // the loop sleeps 20 ms and idles until a started intent appears, with no limit on tries.
        while ((next = shadowOf(start).getNextStartedActivity()) == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric only records the started intent and does not create the activity, so
        // MainActivity is built here from that intent.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("界面: " + main.getClass().getSimpleName() + "  标题: " + text(main, R.id.main_title));
        System.out.println("公告: " + text(main, R.id.main_txt));
        GridView grid = (GridView) main.findViewById(R.id.grid_video);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each row is built with a null convertView, so every cell is freshly inflated just to
            // read its name.
            System.out.println("视频网站 " + (i + 1) + ": " + ((TextView) grid.getAdapter().getView(i, null, grid)
                    .findViewById(R.id.video_name)).getText());
        }
        System.out.println("底栏: " + text(main, R.id.tab_left_txt) + " | " + text(main, R.id.tab_right_txt));
        // Shows whichever alert dialog MainActivity displayed last; with the server on "1.0" no
        // newer release is offered.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("弹窗: " + ((TextView) dialog.getView().findViewById(R.id.title)).getText() + " - "
                + ((TextView) dialog.getView().findViewById(R.id.text)).getText());
        server.stop();
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
