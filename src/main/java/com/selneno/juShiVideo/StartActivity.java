/*
 * Splash screen that sends one request with the device id from a worker thread and always hands
 * the reply, or null, to a main-thread handler. The handler stores getDqDate from the parsed reply
 * through ShareDataUtil.writeData, or writes the stored value back when there is no reply. It then
 * opens MainActivity and finishes, so navigation waits on the request but not on its success.
 */
package com.selneno.juShiVideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.selneno.Util.AndroidIdUtil;
import com.selneno.Util.ConnectionUtil;
import com.selneno.Util.ShareDataUtil;
import com.selneno.bean.JsonBean;

public class StartActivity extends AppCompatActivity{
    private Context context;
    private String androidId;
    private JsonBean jsonBean;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        context =MyApplication.getContext();
        androidId = AndroidIdUtil.getAndroidId(context);
        // The next screen opens once the reply arrives or the request fails or times out.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        String reply = (String) msg.obj;
                        // A parse failure only prints the trace and leaves the stored value as it
                        // was; navigation still follows.
                        if (reply !=null){
                            try{
                                JsonBean bean = JSON.parseObject(reply, JsonBean.class);
                                ShareDataUtil.writeData(bean.getDqDate());
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }else {
                            // With no reply, the value already stored is read and written back
                            // unchanged.
                            ShareDataUtil.writeData(ShareDataUtil.readData());
                        }
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);
                        // finish() removes the splash, so back from MainActivity does not return
                        // here.
                        finish();
                        break;
                }
            }
        };
       // Called after the handler exists, because the worker thread posts to the handler field.
       netQuery();

    }
    private void netQuery(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Assigned on the worker thread; nothing else in this class reads the field.
                jsonBean = new JsonBean(androidId,"gxdq");
                String reply = ConnectionUtil.sendRequest(ConnectionUtil.url, JSON.toJSONString(jsonBean));
                Message msg = new Message();
                msg.what = 1;
                msg.obj = reply;
                // Always sends what 1, whether the reply is null or not, so the handler always
                // moves on to MainActivity.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
