/*
 * Drives MainActivity's user-centre tab and the screens it opens, under Robolectric, against a
 * locally served licence and update server. Each test first stores a use flag and an expiry date,
 * then builds a fresh MainActivity and switches to the tab through openUserCentre. The list rows
 * are then clicked by position: 1 licence code, 2 shop, 3 and 4 QQ, 5 interface, 6 download and
 * share, 7 version check, 8 exit. Replies from the server arrive off the main thread, so results
 * that depend on them are awaited with idleUntil rather than asserted at once.
 */
package com.selneno.juShiVideo;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.selneno.Util.AndroidIdUtil;
import com.selneno.Util.AppString;
import com.selneno.Util.ShareDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCentreTest extends AppTest {
    /**
     * The screen, the activity and the tab's list are replaced on every openUserCentre call, so
     * they always refer to the latest build.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    private ListView list;

    /**
     * Version 1.0 is served before every test; tests that need another reply stop the server and
     * serve again.
     */
    @Before
    public void serveLatest() throws Exception {
        serve("1.0");
    }

    /**
     * daysLeft sets the stored expiry relative to now: -1 gives yesterday, an expired licence.
     * Because daysLeft is a long, the product is computed in long; 1000 days is 86,400,000,000 ms,
     * which would overflow an int.
     */
    private void openUserCentre(long daysLeft) {
        ShareDataUtil.writeOrUse(1);
        ShareDataUtil.writeData(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + daysLeft * 24 * 3600 * 1000)));
        // setup() runs the activity through create, start and resume, and idle() then lets the
        // work it posted run before the tab is clicked.
        screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = screen.get();
        idle();
        main.findViewById(R.id.tab_right).performClick();
        list = (ListView) main.findViewById(R.id.grid_ico);
    }

    private String header() {
        return text(main, R.id.view_two_txt).toString();
    }

    /**
     * Compares by the resource id the Robolectric shadow recorded when the drawable was created,
     * since drawables have no useful equality.
     */
    private int headerImage() {
        return shadowOf(((ImageView) main.findViewById(R.id.shouquan_img)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A 1000-day expiry shows the permanent VIP line and sets the VIP flag to 1, a 10-day one
     * shows the stored date, and an expired one clears the flag to 0.
     */
    @Test
    public void theHeaderShowsTheIdAndTheLicenceAndCopiesTheId() throws Exception {
        String id = AndroidIdUtil.getAndroidId(context);
        openUserCentre(1000);
        assertEquals("用户ID：" + id + "（点击复制）\n永久至尊VIP", header());
        assertEquals("已授权", text(main, R.id.view_two_sq));
        assertEquals(R.mipmap.shouquan, headerImage());
        assertEquals(1, ShareDataUtil.readOrVip());

        // Reopening builds a new MainActivity, so the header reflects the newly stored date rather
        // than the previous screen's.
        openUserCentre(10);
        assertEquals("用户ID：" + id + "（点击复制）\n到期时间：" + ShareDataUtil.readData(), header());
        main.findViewById(R.id.view_two_txt).performClick();
        clickText(main, main.getString(R.string.clickcopy));
        assertEquals(id, clipboard());
        assertEquals("复制成功", toast());

        // An expired licence: not authorised, and the player stays closed.
        openUserCentre(-1);
        assertEquals("未授权", text(main, R.id.view_two_sq));
        assertEquals(R.mipmap.weishouquan, headerImage());
        assertEquals(0, ShareDataUtil.readOrVip());
    }

    /**
     * Row 1 opens the licence dialog; the code is typed and submitted, and the dialog is returned
     * so callers can check whether it stayed open.
     */
    private Dialog licenceDialog(String code) {
        clickRow(list, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sq_edit)).setText(code);
        dialog.findViewById(R.id.sq_text).performClick();
        return dialog;
    }

    @Test
    public void aLicenceCodeIsSentAndTheRefusalShown() throws Exception {
        openUserCentre(-1);
        // An empty code only prompts for one and leaves the dialog showing.
        Dialog dialog = licenceDialog("");
        assertEquals(main.getString(R.string.qsrsqm), toast());
        assertTrue(dialog.isShowing());

        licenceDialog("ABC123");
        // The served answer to a licence code is always a refusal carrying its reason, so the
        // toast shows that reason and the VIP flag stays 0.
        idleUntil(() -> "授权码无效".equals(toast()));
        assertEquals(0, ShareDataUtil.readOrVip());
    }

    @Test
    public void aLicenceCodeWithoutReplySaysSo() throws Exception {
        // The server is stopped before the screen opens, so the licence request gets no reply.
        stopServer();
        openUserCentre(-1);
        licenceDialog("ABC123");
        idleUntil(() -> "请求无响应".equals(toast()));
    }

    @Test
    public void theShopListsSevenPlansEachWithItsLink() throws Exception {
        openUserCentre(-1);
        // Row 2 only starts ShopActivity; the shop is then built separately, because the started
        // intent does not run it.
        clickRow(list, 2);
        assertEquals(ShopActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ShopActivity shop = start(ShopActivity.class, new Intent());
        assertEquals("在线购买授权码", text(shop, R.id.head_tilte));
        ListView plans = (ListView) shop.findViewById(R.id.shop_list);
        // Adapter position 0 is not a plan, so plan i sits at position 1 + i and the list holds 8
        // rows.
        assertEquals(1 + 7, plans.getCount());
        String[] links = {AppString.shop_1, AppString.shop_2, AppString.shop_3, AppString.shop_4,
                AppString.shop_5, AppString.shop_6, AppString.shop_7};
        for (int i = 0; i < 7; i++) {
            View button = plans.getAdapter().getView(1 + i, null, plans).findViewById(R.id.list_item_button);
            // Only the first plan's button gets the button_select background; the other six use
            // button_select2.
            assertEquals(i == 0 ? R.drawable.button_select : R.drawable.button_select2,
                    shadowOf(button.getBackground()).getCreatedFromResId());
            button.performClick();
            assertEquals(Uri.parse(links[i]), nextStarted(shop).getData());
        }
    }

    @Test
    public void theCountdownEndsWithTheMonth() throws Exception {
        ShopActivity shop = start(ShopActivity.class, new Intent());
        LocalDateTime now = LocalDateTime.now();
        // Minutes from now to midnight at the start of next month. For example, at 23:30 on a
        // month's last day this is 30.
        long left = Duration.between(now,
                now.toLocalDate().withDayOfMonth(1).plusMonths(1).atStartOfDay()).toMinutes();
        Matcher shown = Pattern.compile("(\\d+)天(\\d+)小时(\\d+)分钟")
                .matcher(text(shop, R.id.jishi_text));
        assertTrue(shown.matches());
        int hours = Integer.parseInt(shown.group(2));
        int minutes = Integer.parseInt(shown.group(3));
        assertTrue(hours < 24 && minutes < 60);
        // The shown text is converted back to minutes: 1天2小时3分钟 gives 1440 + 120 + 3 = 1563. A
        // difference of one minute is allowed because the screen and the test read the clock at
        // different moments.
        long shownLeft = Long.parseLong(shown.group(1)) * 1440 + hours * 60 + minutes;
        assertTrue(shownLeft + " / " + left, Math.abs(shownLeft - left) <= 1);
    }

    @Test
    public void theQqItemsJoinTheGroupChatAndCopyTheNumbers() throws Exception {
        openUserCentre(-1);
        clickRow(list, 3);
        assertEquals("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&uin="
                + main.getString(R.string.copyqqjion), nextStarted(main).getDataString());
        clickRow(list, 4);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345678", nextStarted(main).getDataString());

        // The long-click listener is called directly, with the position also passed as the row id
        // and no view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
        clickText(main, main.getString(R.string.clickcopy));
        assertEquals(main.getString(R.string.copyqqjion), clipboard());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 4);
        clickText(main, main.getString(R.string.clickcopy));
        assertEquals(main.getString(R.string.copyqq), clipboard());

        // Where no app takes QQ's address, joining says so.
        shadowOf(main.getApplication()).checkActivities(true);
        clickRow(list, 3);
        assertEquals("本机未安装QQ应用", toast());
    }

    @Test
    public void theInterfaceIsNotOpenAndItsScreenSaysSo() throws Exception {
        openUserCentre(-1);
        clickRow(list, 5);
        assertEquals("接口功能暂未开放", toast());
        // JieKouActivity is started directly, because row 5 only shows a toast.
        assertEquals("接口功能暂未开启", text(start(JieKouActivity.class, new Intent()), R.id.head_tilte));
    }

    @Test
    public void downloadAndShareShowTheAddressAndShareIt() throws Exception {
        openUserCentre(-1);
        clickRow(list, 6);
        assertEquals(ReadmeActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ReadmeActivity readme = start(ReadmeActivity.class, new Intent());
        assertEquals("软件下载/分享", text(readme, R.id.head_tilte));
        assertTrue(shown(readme, readme.getString(R.string.webUrl)) != null);
        readme.findViewById(R.id.view_head_share).performClick();
        // The started intent carries the real share intent as its EXTRA_INTENT, as a chooser
        // intent does.
        Intent share = nextStarted(readme).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(readme.getString(R.string.shareSystem), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theVersionCheckTellsNewOrCurrentOrFailed() throws Exception {
        openUserCentre(-1);
        clickRow(list, 7);
        // The first check runs while 1.0 is served. The server is then restarted serving 2.0, so
        // the second check gets the other toast.
        idleUntil(() -> main.getString(R.string.gxzx).equals(toast()));
        stopServer();
        serve("2.0");
        clickRow(list, 7);
        idleUntil(() -> main.getString(R.string.jcxbb).equals(toast()));

        // The latch is released at once, so the reply is sent straight away; it is not JSON, which
        // leads to the failure toast.
        serveLater("<html>").countDown();
        clickRow(list, 7);
        idleUntil(() -> "检测更新失败".equals(toast()));
    }

    @Test
    public void exitAsksAndFinishes() throws Exception {
        openUserCentre(-1);
        clickRow(list, 8);
        clickText(main, "确定退出程序");
        assertTrue(main.isFinishing());
    }

    @Test
    public void aVersionReplyAfterTheScreenClosedIsDropped() throws Exception {
        openUserCentre(-1);
        // The reply is held back by the latch until the screen has been destroyed. Releasing it
        // afterwards and idling lets any late callback run, and no toast must appear.
        CountDownLatch reply = serveLater("{\"result\":\"TRUE\"}");
        clickRow(list, 7);
        clickRow(list, 8);
        clickText(main, "确定退出程序");
        screen.pause().stop().destroy();
        reply.countDown();
        idleOnceReplied();
        assertNull(toast());
    }
}
