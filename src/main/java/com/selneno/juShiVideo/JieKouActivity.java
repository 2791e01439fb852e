/*
 * Shows a screen whose header title view gets a fixed notice text in place of any content; nothing
 * else is wired up.
 */
package com.selneno.juShiVideo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.selneno.Util.CommonUtil;

public class JieKouActivity extends AppCompatActivity{
    private TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, the same order every screen here uses.
        CommonUtil.setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiekou);
        initView();
    }
    private void initView(){
        textView = (TextView) findViewById(R.id.head_tilte);
        textView.setText("接口功能暂未开启");
    }
}
