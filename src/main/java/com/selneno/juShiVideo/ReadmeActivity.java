/*
 * Fullscreen screen whose header title is set in code. The back button finishes the activity, and
 * the share button, made visible here, sends the shareSystem string as plain text.
 */
package com.selneno.juShiVideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.selneno.Util.CommonUtil;

/**
 * describe: 软件下载地址和分享
 */

public class ReadmeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtil.setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readme);
        ((TextView) findViewById(R.id.head_tilte)).setText("软件下载/分享");
        // Finishing returns to whichever activity started this one; no result is set.
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadmeActivity.this.finish();
            }
        });
        View shareText = findViewById(R.id.view_head_share);
        // Made visible here because the share view is not assumed visible in the layout.
        shareText.setVisibility(View.VISIBLE);
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with type text/plain lets any app that accepts plain text receive
                // the string.
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareSystem));
                // createChooser wraps the send intent, so the started intent carries it under
                // EXTRA_INTENT, as PlayTest reads it for the player's identical share button.
                startActivity(Intent.createChooser(textIntent, "分享"));
            }
        });
    }
}
