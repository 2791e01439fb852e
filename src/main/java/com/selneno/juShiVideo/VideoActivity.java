/*
 * Loads the page named by the intent's "url" extra in a WebView with JavaScript and DOM storage
 * enabled, and keeps link navigation inside that view. Tapping play passes the WebView's current
 * URL to PalyerActivity when ShareDataUtil.readOrVip() returns 1; otherwise it shows a toast.
 */
package com.selneno.juShiVideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.selneno.Util.CommonUtil;
import com.selneno.Util.ShareDataUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telmetor.uitoast.UIToast;

/**
 * describe: 打开视频网站，选好视频后交给PalyerActivity解析播放
 */

public class VideoActivity extends AppCompatActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtil.setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mWebView = (WebView) findViewById(R.id.video_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Both settings are applied before loadUrl so that the very first page loads with scripts
        // and storage available.
        mWebView.getSettings().setDomStorageEnabled(true);
        //在本WebView中打开链接
        mWebView.setWebViewClient(new WebViewClient());
        // The starting intent must carry a "url" string extra, as the home page grid supplies from
        // AppString.urls.
        mWebView.loadUrl(getIntent().getExtras().getString("url"));
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoActivity.this.finish();
            }
        });
        findViewById(R.id.video_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    //已授权时把当前页面地址交给播放页
    private void play() {
        // Any value other than 1, such as 0, counts as not authorised.
        if (ShareDataUtil.readOrVip() == 1) {
            Intent intent = new Intent(VideoActivity.this, PalyerActivity.class);
            // getUrl is read at tap time, so the player receives the page the user has navigated
            // to, not the URL this activity was opened with.
            intent.putExtra("url", mWebView.getUrl());
            startActivity(intent);
        } else {
            UIToast.showStyleToast(this, "您还未授权，请到个人中心授权后观看");
        }
    }
}
