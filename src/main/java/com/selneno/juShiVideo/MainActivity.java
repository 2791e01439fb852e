/*
 * Hosts a two-page ViewPager under a left and right tab bar. Tab clicks and settled swipes both go
 * through page_left or page_right, which move the pager and restyle the tabs and the title. On
 * create it also starts a worker thread that sends the device id and version name. A reply whose
 * result contains "TRUE" reaches the main-thread handler, which shows an update dialog that cannot
 * be cancelled and whose button opens a web link. A first-use dialog appears until its button
 * stores the flag 1, and back must be pressed twice within two seconds to leave.
 */
package com.selneno.juShiVideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telmetor.uitoast.UIToast;
import com.selneno.Util.AndroidIdUtil;
import com.selneno.Util.CommonUtil;
import com.selneno.Util.ConnectionUtil;
import com.selneno.Util.ShareDataUtil;
import com.selneno.adapter.MyFragmentPagerAdapter;
import com.selneno.bean.JsonBean;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{

    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    private LinearLayout tab_left;
    private LinearLayout tab_right;
    private ImageView imageView_left;
    private ImageView imageView_right;
    private TextView textView_left;
    private TextView textView_right;
    private TextView main_title;
    /**
     * Starting at 0 means the first back press always finds more than 2000 ms elapsed and only
     * shows the toast.
     */
    private long exitTime = 0;
    private MyFragmentPagerAdapter mAdapter;
    private ViewPager vpager;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtil.setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        bindViews();
        // Needs bindViews first, because it writes to the tab views and the title view that
        // bindViews assigns.
        page_left();

        // Created on the main thread so messages from the network thread are handled on the UI
        // thread. Only what == 1 (update available) is handled, and only while the screen is not
        // closing, as its window is gone then; what == 0 from a parse failure is ignored.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        String s = (String) msg.obj;
                        if (!isFinishing()) {
                            tipUpdata(s);
                        }
                        break;
                }
            }
        };

        // Runs after the handler is assigned, because the worker thread reads the handler field
        // when it posts its result.
        netApp();
        orUse();
    }

    private void bindViews() {
        tab_left = (LinearLayout) findViewById(R.id.tab_left);
        tab_right = (LinearLayout) findViewById(R.id.tab_right);

        tab_left.setOnClickListener(this);
        tab_right.setOnClickListener(this);

        textView_left = (TextView) findViewById(R.id.tab_left_txt);
        textView_right = (TextView) findViewById(R.id.tab_right_txt);

        imageView_left = (ImageView) findViewById(R.id.tab_left_img);
        imageView_right = (ImageView) findViewById(R.id.tab_right_img);

        vpager = (ViewPager) findViewById(R.id.vpager_one);
        vpager.setAdapter(mAdapter);
        vpager.setCurrentItem(PAGE_ONE);
        vpager.addOnPageChangeListener(this);

        main_title = (TextView) findViewById(R.id.main_title);
    }

    private void orUse(){
        // Any stored value other than 1 shows the dialog. Only the dialog's button writes 1, so
        // closing it another way brings it back on the next launch.
        if (ShareDataUtil.readOrUse() != 1){
            LinearLayout rl = (LinearLayout) getLayoutInflater().inflate(R.layout.alertdig, null);
            final TextView tview = (TextView) rl.findViewById(R.id.sq_text);
            final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                    .setView(rl)
                    .show();
            tview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDataUtil.writeOrUse(1);
                    alertDialog.dismiss();
                }
            });
        }
    }
    /**
     * Reuses the first-use dialog layout and replaces its title, body and button text. The body is
     * the content string from the server reply.
     */
    private void tipUpdata(String s){
        LinearLayout rl = (LinearLayout) getLayoutInflater().inflate(R.layout.alertdig, null);
        final TextView tview = (TextView) rl.findViewById(R.id.sq_text);
        TextView title = (TextView) rl.findViewById(R.id.title);
        TextView text = (TextView) rl.findViewById(R.id.text);
        title.setText("新版本发布");
        text.setText(s);
        tview.setText("下载更新");
        tview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getResources().getString(R.string.webUrl);
                intentWeb(url);

            }
        });
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setView(rl)
                .show();
        // Applied after show(), so from then on neither back nor an outside touch closes the
        // dialog.
        alertDialog.setCancelable(false);
    }
    /**
     * Hands the parsed URI to the system with ACTION_VIEW, which picks an app that can display it.
     */
    private void intentWeb(String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The styling is updated once the swipe is released toward its target page.
        if (state==ViewPager.SCROLL_STATE_SETTLING){
            // By the time the scroll is settling, getCurrentItem already reports the target page.
            // The setCurrentItem call inside page_left and page_right then names the page already
            // current, so in effect only the styling changes.
            switch (vpager.getCurrentItem()) {
                case PAGE_ONE:
                    page_left();
                    break;
                case PAGE_TWO:
                    page_right();
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 with exitTime 0 shows the toast and sets exitTime to 10000.
        // A press at 11500 (1500 ms later) exits. A press at 12500 instead (2500 ms later) shows
        // the toast again.
        if((System.currentTimeMillis()- exitTime) > 2000){
            UIToast.showStyleToast(this,"再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
     }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tab_left:
                page_left();
                break;
            case R.id.tab_right:
                page_right();
                break;
        }
    }

    /**
     * Selects page one and gives its tab the white text and its active icon. The other tab gets
     * its inactive icon and tab color. page_right mirrors this for page two.
     */
    private void page_left(){
        vpager.setCurrentItem(PAGE_ONE);
        imageView_left.setImageResource(R.mipmap.buttom_left);
        textView_left.setTextColor(getResources().getColor(R.color.colorWhite));
        imageView_right.setImageResource(R.mipmap.buttom_right_w);
        textView_right.setTextColor(getResources().getColor(R.color.colorTabText));
        main_title.setText("首页");
    }
    private void page_right(){
        vpager.setCurrentItem(PAGE_TWO);
        imageView_left.setImageResource(R.mipmap.buttom_left_w);
        textView_left.setTextColor(getResources().getColor(R.color.colorTabText));
        imageView_right.setImageResource(R.mipmap.buttom_right);
        textView_right.setTextColor(getResources().getColor(R.color.colorWhite));
        main_title.setText("个人中心");
    }
    /**
     * The request blocks, so it runs off the main thread, and results go back only through the
     * handler. A null reply sends nothing, so no dialog appears.
     */
    private void netApp(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonBean jsonBean = new JsonBean(AndroidIdUtil.getAndroidId(MainActivity.this),"gx");
                // Joining with "" turns a null version name into the text "null" rather than
                // throwing.
                jsonBean.setVersion(""+ AndroidIdUtil.getLocalVersionName(MainActivity.this));
                String reply = ConnectionUtil.sendRequest(ConnectionUtil.url, JSON.toJSONString(jsonBean));
                if (reply != null) {
                    try {
                        JsonBean bean = JSON.parseObject(reply, JsonBean.class);
                        // A substring match on the result, so any result containing "TRUE" in that
                        // case triggers the dialog.
                        if ((bean.getResult().indexOf("TRUE")) != -1) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = bean.getContent();
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Any exception from parsing or from reading a null field lands here and
                        // sends what 0, which the handler ignores.
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = "更新失败";
                        handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }
}
