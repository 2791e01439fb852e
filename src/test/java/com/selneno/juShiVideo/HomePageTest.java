/*
 * Tests MainActivity's home page with the server reporting version 1.0 and writeOrUse(1) written.
 * It covers the notice text, the two-page banner that advances every 1.5 seconds and wraps, what
 * each banner page does when tapped, and the six-site grid that opens VideoActivity with the
 * matching AppString.urls entry.
 */
package com.selneno.juShiVideo;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.selneno.Util.AppString;
import com.selneno.Util.ShareDataUtil;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends AppTest {
    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        // Version "1.0" and writeOrUse(1) keep both the update dialog and the first-use notice
        // away, as MainActivityTest shows those appear otherwise.
        serve("1.0");
        ShareDataUtil.writeOrUse(1);
        main = start(MainActivity.class, new Intent());
    }

    @Test
    public void theNoticeRunsAndTheBannerRollsWithItsLinks() throws Exception {
        assertEquals(main.getString(R.string.main_gg), text(main, R.id.main_txt).toString());
        // The RollPagerView's first child is its ViewPager, reached by index.
        ViewPager banner = (ViewPager) ((RollPagerView) main.findViewById(R.id.roll_view_page)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
        // Advancing the looper by 1500 ms moves the banner from page 0 to 1, and another 1500 ms
        // wraps it back to 0.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, banner.getCurrentItem());
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, banner.getCurrentItem());

        // Banner 1: the red-packet code is copied and, with no Alipay here, its web page opens.
        banner.getChildAt(0).performClick();
        assertEquals(main.getString(R.string.copyzfb), clipboard());
        assertEquals("复制成功！\n打开支付宝首页粘贴搜索立即领红包", toast());
        assertEquals(Uri.parse(main.getString(R.string.zhifbwebadress)), nextStarted(main).getData());
        // Banner 2: QQ's join-group page for the app's group.
        banner.getChildAt(1).performClick();
        // The whole data string is compared, so the group uin must come from copyqqjion exactly.
        assertEquals("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&uin="
                + main.getString(R.string.copyqqjion), nextStarted(main).getDataString());
    }

    @Test
    public void aSiteOfTheGridOpensInVideoActivity() {
        GridView grid = (GridView) main.findViewById(R.id.grid_video);
        assertEquals(6, grid.getCount());
        assertEquals(main.getString(R.string.video_3),
                ((TextView) grid.getChildAt(2).findViewById(R.id.video_name)).getText().toString());
        // A click at position 2 must send urls[2], so grid position maps directly to the array
        // index.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent video = nextStarted(main);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(AppString.urls[2], video.getStringExtra("url"));
    }
}
