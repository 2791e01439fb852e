package com.selneno.juShiVideo;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selneno.Util.ConnectionUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import stub.server.LicenceServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server, the main looper, toasts, the clipboard. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Robolectric gives each test a fresh application.
     */
    protected final Context context = RuntimeEnvironment.getApplication();
    private LicenceServer server;
    private HttpServer lateServer;
    private CountDownLatch lateReply;

    /** Points ConnectionUtil.url at a stand-in server whose latest release is the given version. */
    protected void serve(String latestVersion) throws Exception {
        server = LicenceServer.start(0, latestVersion, "修复了播放问题");
        // Each test's server listens on its own port, so url is reassigned for every test.
        ConnectionUtil.url = server.url();
    }

    /** Points ConnectionUtil.url at a server that answers the JSON once the latch is counted down. */
    protected CountDownLatch serveLater(String reply) throws IOException {
        // Kept in a field so stopServer can release a handler that is still waiting.
        CountDownLatch release = lateReply = new CountDownLatch(1);
        lateServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        lateServer.createContext("/", exchange -> {
            try {
                // Blocks here with the request open, so a test can act before the reply arrives.
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = reply.getBytes("UTF-8");
            // The length is the byte count, not the character count, because Chinese text takes
            // more bytes than characters in UTF-8.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        lateServer.start();
        ConnectionUtil.url = "http://127.0.0.1:" + lateServer.getAddress().getPort() + "/";
        return release;
    }

    @Before
    public void giveTheDeviceAnId() {
        // Runs before every test so each run reads the same device id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /** Stops the servers: ConnectionUtil.url then names a port where nothing answers. */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (lateServer != null) {
            // Counting down first lets a handler blocked on await finish instead of staying parked
            // after stop.
            lateReply.countDown();
            lateServer.stop(0);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, as replies from background threads arrive. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        // At most 500 tries of 20 ms, about 10 s, before the assertion fails.
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(20);
            idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Waits until a background thread hands the main looper its reply, then runs it. */
    protected static void idleOnceReplied() throws InterruptedException {
        // At most 250 waits of 20 ms, about 5 s. The looper stops being idle once a background
        // thread posts to it, and idle still runs once if nothing came.
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives create, start, resume and visible. idle then runs whatever those steps
        // posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with a custom view keeps its text in that view, assumed to be a TextView. A
        // plain toast's text comes from the shadow.
        return toast.getView() != null ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    protected String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws if nothing was ever copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    protected static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /** The shown view with that text, or null. */
    protected static View shown(Activity activity, String text) {
        // Idles first so dialogs and sheets posted to the looper are attached before the search.
        idle();
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with that text, such as an action sheet's button. */
    protected static void clickText(Activity activity, String text) {
        View view = shown(activity, text);
        assertTrue(text, view != null);
        view.performClick();
        idle();
    }

    /**
     * Depth-first search in child order, so the first match wins.
     */
    private static View find(View view, String text) {
        // contentEquals compares characters, so spanned text matches its plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a row of a list, header rows counted, as a user would. */
    protected static void clickRow(ListView list, int position) {
        // Builds a fresh row view. Position doubles as the id, matching MyAdapter.getItemId.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
