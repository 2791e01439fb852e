/*
 * Tests VideoActivity and PalyerActivity. Play forwards the loaded page to the player only when
 * writeOrVip is 1, and shows a toast otherwise. The player loads playUrls[0] followed by the page,
 * switches lines from an action sheet, shares and goes back. A recording WebView shadow confirms
 * that scripts were on when loading began.
 */
package com.selneno.juShiVideo;

import android.content.Intent;
import android.view.View;

import com.selneno.Util.AppString;
import com.selneno.Util.ShareDataUtil;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PlayTest extends AppTest {
    /**
     * Page URL passed through the intents and appended to each line prefix.
     */
    private static final String PAGE = "http://m.v.qq.com/x/cover/abc.html";

    private VideoActivity openSite(int vip) {
        // Written before the activity is built, since play reads it back through readOrVip at tap
        // time.
        ShareDataUtil.writeOrVip(vip);
        return start(VideoActivity.class, new Intent().putExtra("url", PAGE));
    }

    @Test
    public void playSendsThePageToThePlayerWhenAuthorised() {
        VideoActivity video = openSite(1);
        assertEquals(PAGE, ((WebView) video.findViewById(R.id.video_web)).getUrl());
        video.findViewById(R.id.video_play).performClick();
        Intent player = nextStarted(video);
        assertEquals(PalyerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(PAGE, player.getStringExtra("url"));
    }

    @Test
    public void withoutAuthorisationThePlayerStaysClosed() {
        VideoActivity video = openSite(0);
        video.findViewById(R.id.video_play).performClick();
        assertNull(nextStarted(video));
        assertEquals("您还未授权，请到个人中心授权后观看", toast());
    }

    @Test
    public void thePlayerSwitchesLinesSharesAndGoesBack() {
        PalyerActivity player = start(PalyerActivity.class, new Intent().putExtra("url", PAGE));
        WebView web = (WebView) player.findViewById(R.id.player_video);
        View notice = player.findViewById(R.id.paotext);
        // Each line's URL is its playUrls prefix with the page URL appended directly.
        assertEquals(AppString.playUrls[0] + PAGE, web.getUrl());

        player.findViewById(R.id.video_tilte).performClick();
        clickText(player, "6.备用线路");
        assertEquals(AppString.playUrls[5] + PAGE, web.getUrl());
        assertEquals("当前线路6", text(player, R.id.video_tilte).toString());
        assertEquals("当前线路:6", toast());
        assertEquals(View.VISIBLE, notice.getVisibility());
        player.findViewById(R.id.video_tilte).performClick();
        clickText(player, "2.万能线路");
        assertEquals(AppString.playUrls[1] + PAGE, web.getUrl());
        assertEquals(View.GONE, notice.getVisibility());

        player.findViewById(R.id.view_head_share).performClick();
        // The share button starts a chooser, so the send intent holding the text sits in the
        // chooser's EXTRA_INTENT.
        Intent share = nextStarted(player).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(player.getString(R.string.shareSystem), share.getStringExtra(Intent.EXTRA_TEXT));
        player.findViewById(R.id.head_back).performClick();
        assertTrue(player.isFinishing());
    }

    /** Notes whether JavaScript and DOM storage were on as the page began to load. */
    @Implements(android.webkit.WebView.class)
    public static class ShadowLoadingWebView extends ShadowWebView {
        /**
         * Static so the test method can read what loadUrl recorded without reaching the shadow
         * instance.
         */
        static boolean scriptsOnAtLoad;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Read before delegating, so it reflects the settings at the moment loadUrl is called;
            // any later load overwrites it.
            scriptsOnAtLoad = getSettings().getJavaScriptEnabled() && getSettings().getDomStorageEnabled();
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = ShadowLoadingWebView.class)
    public void theFirstLineLoadsWithScriptsOn() {
        start(PalyerActivity.class, new Intent().putExtra("url", PAGE));
        assertTrue(ShadowLoadingWebView.scriptsOnAtLoad);
    }
}
