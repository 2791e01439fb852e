/*
 * Drives MainActivity against a local server. Tab clicks and a settled swipe restyle the title,
 * tab colours and icons. The first-use notice shows until its button is tapped and not on the next
 * start. Two quick back presses exit. A newer server version opens an update dialog whose button
 * views webUrl, and a reply that arrives after the screen finished shows no dialog.
 */
package com.selneno.juShiVideo;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selneno.Util.ShareDataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private int colour(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    private int image(MainActivity main, int id) {
        // getCreatedFromResId tells which mipmap the ImageView's drawable came from, so tab icons
        // are compared by resource id.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabClicksAndSwipesMoveThePagerAndStyleTheTabs() throws Exception {
        serve("1.0");
        ShareDataUtil.writeOrUse(1);
        MainActivity main = start(MainActivity.class, new Intent());
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpager_one);

        main.findViewById(R.id.tab_right).performClick();
        assertEquals(MainActivity.PAGE_TWO, pager.getCurrentItem());
        assertEquals("个人中心", text(main, R.id.main_title));
        // The selected tab's text is opaque white and the other tab's is grey 0xFF9E9E9E; the
        // icons switch to buttom_right and buttom_left_w.
        assertEquals(0xFFFFFFFF, colour(main, R.id.tab_right_txt));
        assertEquals(0xFF9E9E9E, colour(main, R.id.tab_left_txt));
        assertEquals(R.mipmap.buttom_right, image(main, R.id.tab_right_img));
        assertEquals(R.mipmap.buttom_left_w, image(main, R.id.tab_left_img));

        // A swipe released toward the first page: the pager settles there. (Robolectric's pager
        // does not scroll, so the settling state is handed on as the pager would.)
        pager.setCurrentItem(MainActivity.PAGE_ONE);
        main.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        assertEquals("首页", text(main, R.id.main_title));
        assertEquals(0xFFFFFFFF, colour(main, R.id.tab_left_txt));
        assertEquals(R.mipmap.buttom_left, image(main, R.id.tab_left_img));
    }

    @Test
    public void theFirstUseNoticeShowsUntilItsButtonIsTapped() throws Exception {
        serve("1.0");
        // writeOrUse(1) is skipped here so the first-use notice appears; tapping sq_text must also
        // record it, since the second start shows no dialog.
        start(MainActivity.class, new Intent());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.sq_text).performClick();
        assertFalse(notice.isShowing());

        // Clearing Robolectric's dialog record makes a null latest dialog prove that the second
        // start showed none.
        ShadowDialog.reset();
        start(MainActivity.class, new Intent());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        serve("1.0");
        MainActivity main = start(MainActivity.class, new Intent());
        // Both presses run without advancing the looper clock, so the second falls inside the
        // two-second window.
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerReleaseIsAnnouncedAndItsButtonOpensTheDownloadPage() throws Exception {
        serve("2.0");
        ShareDataUtil.writeOrUse(1);
        MainActivity main = start(MainActivity.class, new Intent());
        // The version reply arrives from a background thread, so the looper is idled repeatedly
        // until a dialog exists, up to the helper's limit.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("新版本发布", ((TextView) update.findViewById(R.id.title)).getText());
        assertEquals("修复了播放问题", ((TextView) update.findViewById(R.id.text)).getText());
        update.findViewById(R.id.sq_text).performClick();
        Intent web = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse(main.getString(R.string.webUrl)), web.getData());
    }

    @Test
    public void aNewReleaseAnnouncedAfterTheScreenClosedShowsNoPrompt() throws Exception {
        // The latched server holds this TRUE reply until countDown, so the activity can finish
        // before the answer arrives.
        CountDownLatch reply = serveLater("{\"result\":\"TRUE\",\"content\":\"修复了播放问题\"}");
        ShareDataUtil.writeOrUse(1);
        MainActivity main = start(MainActivity.class, new Intent());
        main.onBackPressed();
        // The second press finishes MainActivity before the reply is released.
        main.onBackPressed();
        idle();
        reply.countDown();
        // Waits for the background thread to post its result to the looper and runs it, then
        // checks that no dialog was shown.
        idleOnceReplied();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
