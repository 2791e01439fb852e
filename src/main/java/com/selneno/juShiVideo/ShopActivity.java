/*
 * Lists seven fixed purchase plans under a header row that holds a countdown to the end of the
 * month. Each plan's button opens its own link from AppString.shop_1 to shop_7 through
 * ACTION_VIEW. headView is inflated before initText, because the countdown view lives inside it,
 * and gridIcon adds it to the list before setting the adapter.
 */
package com.selneno.juShiVideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selneno.Util.AppString;
import com.selneno.Util.CommonUtil;
import com.selneno.adapter.MyAdapter;
import com.selneno.bean.ShopItem;

import java.util.ArrayList;
import java.util.Calendar;

public class ShopActivity extends AppCompatActivity{
    private ImageView imageView;
    private TextView TextTitle;
    private TextView jishiText;
    private ListView listView;
    private View headView;
    private ArrayList<ShopItem> mData;
    private MyAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtil.setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Inflated first because initText looks up jishi_text inside this header, not in the
        // activity layout.
        headView = getLayoutInflater().inflate(R.layout.item_list_shop_head, null);
        initText();
        gridIcon();

    }
    private void initText(){
        TextTitle = (TextView) findViewById(R.id.head_tilte);
        TextTitle.setText("在线购买授权码");
        jishiText = (TextView) headView.findViewById(R.id.jishi_text);
        // The countdown is computed once, when the screen is created, and is not refreshed while
        // it stays open.
        jishiText.setText(JiShi());
        imageView = (ImageView) findViewById(R.id.head_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopActivity.this.finish();
            }
        });

    }
    private void gridIcon(){
        listView = (ListView) findViewById(R.id.shop_list);
        // Added before setAdapter, which older Android releases require for header views.
        listView.addHeaderView(headView);
        mData = new ArrayList<>();
        // Each item holds name, validity, price and original price in that order, and bindView
        // writes them into the four text views.
        mData.add(new ShopItem("永久至尊VIP", "有效期:永久有效", "￥9.90元", "原价￥195.00元"));
        mData.add(new ShopItem("一天至尊VIP", "有效期:24个小时", "￥1.00元", "原价￥5.00元"));
        mData.add(new ShopItem("一周至尊VIP", "有效期:7天有效", "￥3.00元", "原价￥15.00元"));
        mData.add(new ShopItem("一个月至尊VIP", "有效期:30天有效", "￥9.00元", "原价￥45.00元"));
        mData.add(new ShopItem("三个月至尊VIP", "有效期:3个月有效", "￥18.00元", "原价￥90.00元"));
        mData.add(new ShopItem("半年至尊VIP", "有效期:6个月有效", "￥29.00元", "原价￥145.00元"));
        mData.add(new ShopItem("一年至尊VIP", "有效期:12个月有效", "￥36.00元", "原价￥180.00元"));
        mAdapter = new MyAdapter<ShopItem>(mData,R.layout.item_list_shop) {
            @Override
            public void bindView(final ViewHolder holder, ShopItem obj) {
                holder.setText(R.id.item_text_one,obj.getOne());
                holder.setText(R.id.item_text_two,obj.getTwo());
                holder.setText(R.id.item_text_three, obj.getThree());
                holder.setText(R.id.item_text_four, obj.getFour());
                // The first plan gets button_select and every other plan gets button_select2.
                // Setting a drawable in both branches means a row never keeps the style of what
                // the holder showed before.
                if (holder.getItemPosition() == 0){
                    holder.setButtonColor(R.id.list_item_button,getResources().getDrawable(R.drawable.button_select));
                }else {
                    holder.setButtonColor(R.id.list_item_button,getResources().getDrawable(R.drawable.button_select2));
                }
                holder.setOnClickListener(R.id.list_item_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Converts the 0-based position to the 1-based plan number; each plan
                        // opens its own link.
                        int position = holder.getItemPosition()+1;
                        // Positions outside 1 to 7 match no case, so the click does nothing.
                        switch (position){
                            case 1:intentWeb(AppString.shop_1);break;
                            case 2:intentWeb(AppString.shop_2);break;
                            case 3:intentWeb(AppString.shop_3);break;
                            case 4:intentWeb(AppString.shop_4);break;
                            case 5:intentWeb(AppString.shop_5);break;
                            case 6:intentWeb(AppString.shop_6);break;
                            case 7:intentWeb(AppString.shop_7);break;
                        }
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);

    }
    private void intentWeb(String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
    /**
     * Countdown text from the current time to the end of the current month.
     */
    private String JiShi(){
        // Uses the device's default time zone. Seconds are ignored, so the count is in whole
        // minutes.
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Whole minutes left, e.g. day 10 of a 30-day month at 14:20:30 gives "20天9小时39分钟".
        int left = (c.getActualMaximum(Calendar.DATE) - day) * 1440 + (23 - hour) * 60 + (59 - minute);
        // Splits the minutes into days (left / 1440), hours left in the day (left / 60 % 24) and
        // minutes (left % 60). At 23:59 on the last day it gives "0天0小时0分钟".
        return (left / 1440) + "天" + (left / 60 % 24) + "小时"+ (left % 60)+"分钟";
    }
}
