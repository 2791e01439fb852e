/*
 * Plays a page in a WebView. onCreate reads the "url" extra and loads it behind the first prefix
 * in AppString.playUrls. Tapping the header title opens an action sheet of six lines, and choosing
 * index i reloads with urls[i] plus the same url, updates the title and toggles a notice. player
 * reapplies the WebView settings, picks a cache mode from the network status, then loads the page.
 * The share button sends a fixed text through a chooser, the back image finishes the screen, and
 * onDestroy takes the WebView apart.
 */
package com.selneno.juShiVideo;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.actionsheet.ActionSheet;
import com.telmetor.uitoast.UIToast;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.selneno.Util.AppString;
import com.selneno.Util.CommonUtil;
import com.selneno.Util.NetStatusUtil;

public class PalyerActivity extends AppCompatActivity{
    private WebView mWebView;
    private ImageView imageView;
    private TextView textView;
    private TextView paoText;
    private TextView shareText;
    /**
     * The suffix from the intent extra. It is kept so every line switch can pair it with a
     * different prefix.
     */
    private String url;
    // The line list; index 0 is the default used in onCreate.
    private String[] urls = AppString.playUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtil.setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palyer);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The keyboard starts hidden, and the window resizes rather than pans when it does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // initView must come before initImage, since initImage attaches listeners to imageView and
        // textView, which initView assigns.
        initView();
        initImage();
        // The caller must supply a "url" string extra. Without any extras getExtras() returns null
        // and this line throws.
        url = getIntent().getExtras().getString("url");
        player(urls[0]+url);

     }
    private void initView(){
        mWebView = (WebView) findViewById(R.id.player_video);
        imageView = (ImageView) findViewById(R.id.head_back);
        textView = (TextView) findViewById(R.id.video_tilte);
        shareText = (TextView) findViewById(R.id.view_head_share);
        paoText = (TextView) findViewById(R.id.paotext);
        shareText.setVisibility(View.VISIBLE);
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                // The shared text is a fixed string resource, not the page being played.
                textIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.shareSystem));
                startActivity(Intent.createChooser(textIntent, "分享"));
            }
        });
    }

    private void initImage(){
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PalyerActivity.this.finish();
            }
        });
        // The title view doubles as the line switcher, and it later shows the chosen line number.
        textView.setText("切换线路");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheet.createBuilder(PalyerActivity.this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("1.万能线路", "2.万能线路","3.备用线路","4.备用线路",
                                "5.备用线路","6.备用线路")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, final int index) {
                                // The same url is kept, and only the prefix changes with the
                                // chosen index.
                                player(urls[index] + url);
                                // The 1-based number is shown to the user. For example, index 2
                                // shows "当前线路:3" and sets the title to "当前线路3".
                                Toast.makeText(PalyerActivity.this, "当前线路:"+(index + 1), Toast.LENGTH_SHORT).show();
                                textView.setText("当前线路"+(index + 1));
                                // The notice shows only while the last line in urls plays.
                                if ((index + 1) == urls.length) {
                                    // With six entries, only index 5 gives 6 == urls.length and
                                    // shows the notice. Any other choice hides it again.
                                    paoText.setVisibility(View.VISIBLE);
                                } else {
                                    paoText.setVisibility(View.GONE);
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * Every call configures the shared WebView and then loads src. Because the cache mode is
     * chosen per call, a switch made while offline falls back to the cache.
     */
    private void player(String src){
       // Settings are reapplied on every line switch, before the load.
       mWebView.getSettings().setUseWideViewPort(true);
       mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
       mWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        WebSettings webSettings = mWebView.getSettings();
        // 有网时默认加载，无网时优先使用缓存
        if(NetStatusUtil.isNetworkAvailable(this)){
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            // The toast only warns the user; the load below still runs, now preferring the cache.
            UIToast.showStyleToast(this,"陷入无网的尴尬");
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本。
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);// 将图片调整到适合手机大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setSupportMultipleWindows(true);
        // Loads last, so the page opens under the settings chosen above.
        mWebView.loadUrl(src);



    }

    @Override
    protected void onDestroy() {
        // The empty document replaces the playing page before history is cleared and the view is
        // detached and destroyed. The cast assumes the WebView still has a parent.
        if (mWebView != null) {
            // 先在父View中把mWebView移除，然后再销毁，最后置null
            mWebView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
            // 清空历史记录
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
