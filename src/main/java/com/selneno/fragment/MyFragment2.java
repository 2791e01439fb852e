/*
 * Shows an account screen: a list whose header holds the device ID, the stored expiry and an
 * authorized or unauthorized badge, followed by eight menu rows. Tapping a row opens an
 * activation-code dialog, another screen, a version check or an exit sheet, and long-pressing two
 * of the rows offers to copy a value. The code check and the version check each run on a worker
 * thread and post a numbered Message to handler. On the main thread, handler shows a toast and,
 * after a successful activation, stores the new expiry and redraws the header. onCreateView
 * inflates the header before initView and gridIcon run, because both read those views.
 */
package com.selneno.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.telmetor.uitoast.UIToast;
import com.selneno.Util.AndroidIdUtil;
import com.selneno.Util.ConnectionUtil;
import com.selneno.Util.ShareDataUtil;
import com.selneno.adapter.MyAdapter;
import com.selneno.bean.JsonBean;
import com.selneno.bean.ListItem;
import com.selneno.juShiVideo.R;
import com.selneno.juShiVideo.ReadmeActivity;
import com.selneno.juShiVideo.ShopActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyFragment2 extends Fragment {

    private TextView textView;
    private ImageView imageView;
    private TextView textView_sq;
    private ListView listView;   //ListView控件
    /**
     * Row order fixes the click positions below. The header takes position 0, so row i of this
     * list is at list position i + 1.
     */
    private ArrayList<ListItem> mData = null;
    private MyAdapter mAdapter = null;
    private Handler handler;
    private AlertDialog alertDialog;
    private EditText editText;
    private TextView sq_textButton;
    private LinearLayout rl;
    /**
     * Set by showWaitingDialog and dismissed by the worker thread in netShouQuan, so it must exist
     * before that thread starts.
     */
    private ProgressDialog waitingDialog;
    private View headview;
    private View view;//View本体

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_two, container, false);
        // Inflated with no parent because addHeaderView in gridIcon attaches it. initView reads
        // its children, so it must be inflated first.
        headview = inflater.inflate(R.layout.list_heard, null);
        initView();
        gridIcon();
        // Created on the main thread, so this Handler runs its messages there even when worker
        // threads send them. Codes: 0 means no reply, 1 means activation succeeded with the expiry
        // string in obj, 2 means activation failed with its text in obj, and 3 carries the
        // update-check text in obj.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A reply to the update check may come after the screen is gone: then no toast.
                switch (msg.what) {
                    case 0:
                        if (getActivity() != null) {
                            UIToast.showStyleToast(getActivity(), "请求无响应");
                        }
                        break;
                    case 1:
                        UIToast.showStyleToast(getActivity(), "授权成功");
                        // The expiry is stored before gxText runs, because gxText reads it back to
                        // refresh the badge, flag and label.
                        ShareDataUtil.writeData((String) msg.obj);
                        gxText();
                        break;
                    case 2:
                        UIToast.showStyleToast(getActivity(), (String) msg.obj);
                        break;
                    case 3:
                        if (getActivity() != null) {
                            UIToast.showStyleToast(getActivity(), (String) msg.obj);
                        }
                        break;
                }
            }
        };


        return view;
    }

    private void initView() {
        textView = (TextView) headview.findViewById(R.id.view_two_txt);
        textView_sq = (TextView) headview.findViewById(R.id.view_two_sq);
        imageView = (ImageView) headview.findViewById(R.id.shouquan_img);
        gxText();
    }

    private void gxText() {

        // Captured as final so the click listener below copies this same ID.
        final String id = AndroidIdUtil.getAndroidId(getContext());
        String dateString = ShareDataUtil.readData();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(dateString);
            // Formatting and then parsing drops the milliseconds of the current time, so both
            // dates are compared at whole-second precision.
            Date date2 = sdf.parse(sdf.format(new Date()));

            // A positive difference means the stored expiry is still in the future.
            long cha = date.getTime() - date2.getTime();
            dateString = "到期时间：" + dateString;
            if (cha > 0) {
                textView_sq.setText("已授权");
                imageView.setImageResource(R.mipmap.shouquan);
                // Stores flag 1 through ShareDataUtil; the else branch stores 0.
                ShareDataUtil.writeOrVip(1);
                // The 24L forces long arithmetic: 86,400,000 ms per day times 730 is
                // 63,072,000,000, which is beyond int range. When the expiry is more than 730 days
                // away, the dated label is replaced.
                if (cha > 24L * 60 * 60 * 1000 * 730) {
                    dateString = "永久至尊VIP";
                }
            } else {
                textView_sq.setText("未授权");
                imageView.setImageResource(R.mipmap.weishouquan);
                ShareDataUtil.writeOrVip(0);

            }
        } catch (ParseException e) {
        }

        // If the stored string does not parse, the badge, icon and flag stay as they were, and the
        // raw string is shown without the prefix.
        textView.setText("用户ID：" + id + "（点击复制）\n" + dateString);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(id);
            }
        });
    }

    private void gridIcon() {
        listView = (ListView) view.findViewById(R.id.grid_ico);
        listView.addHeaderView(headview);
        mData = new ArrayList<ListItem>();
        mData.add(new ListItem(R.mipmap.dot, "授权码通道", 0, "输入授权码激活使用权限"));
        mData.add(new ListItem(R.mipmap.dot, "在线购买授权码", 0, "说明：购买成功自动获取授权码"));
        mData.add(new ListItem(R.mipmap.dot, "最新电影分享群", 1, "长按复制群号码"));
        mData.add(new ListItem(R.mipmap.dot, "管理员QQ：12345678", 1, "长按复制管理员QQ"));
        mData.add(new ListItem(R.mipmap.dot, "自定义解析接口", 1, ""));
        mData.add(new ListItem(R.mipmap.dot, "软件下载/分享", 1, ""));
        mData.add(new ListItem(R.mipmap.dot, "检测新版本(当前版本)" + AndroidIdUtil.getLocalVersionName(getActivity()), 1, ""));
        mData.add(new ListItem(R.mipmap.dot, "退出程序", 1, ""));

        // A color of 1 gives red text and any other value gives yellow; only the two purchase rows
        // use 0.
        mAdapter = new MyAdapter<ListItem>(mData, R.layout.item_grid_icon) {
            @Override
            public void bindView(ViewHolder holder, ListItem obj) {
                holder.setImageResource(R.id.img_icon, obj.getId());
                if (obj.getColor() == 1) {
                    holder.setTextAndColor(R.id.txt_icon, obj.getName(), Color.RED);
                } else {
                    holder.setTextAndColor(R.id.txt_icon, obj.getName(), Color.YELLOW);
                }
                holder.setText(R.id.txt_js, obj.getContent());
            }
        };

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by the header: position 1 is the first row (activation
                // code) and 8 is the last (exit). Position 0, the header, matches no case and does
                // nothing.
                switch (position) {
                    case 1:
                        initEdit();
                        break;
                    case 2:
                        Intent intent = new Intent(getActivity(), ShopActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        boolean joined = AndroidIdUtil.joinQQGroup(getActivity());
                        if (!joined) {
                            UIToast.showStyleToast(getActivity(), "本机未安装QQ应用");
                        }
                        break;
                    case 4:
                        AndroidIdUtil.intentQQ(getActivity(), "12345678");
                        break;
                    case 5:
                        UIToast.showStyleToast(getActivity(), "接口功能暂未开放");
                        break;
                    case 6:
                        Intent readmeIntent = new Intent(getActivity(), ReadmeActivity.class);
                        startActivity(readmeIntent);
                        break;
                    case 7:
                        netApp();
                        break;
                    case 8:
                        exit();
                        break;
                }

            }
        });

        // Position 3 is the third row and position 4 the fourth. For any other position the
        // listener returns false, leaving the long press unconsumed.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                boolean handled = false;
                if (position == 4) {
                    copy(getString(R.string.copyqq));
                    handled = true;
                } else if (position == 3) {
                    copy(getString(R.string.copyqqjion));
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void initEdit() {
        rl = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.shou_quan, null);
        editText = (EditText) rl.findViewById(R.id.sq_edit);
        sq_textButton = (TextView) rl.findViewById(R.id.sq_text);
        alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog).setView(rl).show();
        sq_textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast anchored to the button and keeps the dialog open.
                if (editText.getText().toString().length() < 1) {
                    UIToast.showLocationWithStyleToast(getActivity(), getString(R.string.qsrsqm), false, v, 0, 0, 0);
                } else {
                    // The input dialog is closed and the waiting dialog shown before the worker
                    // starts, because the worker dismisses waitingDialog.
                    alertDialog.dismiss();
                    showWaitingDialog();
                    netShouQuan(editText.getText().toString());
                }
            }
        });


    }

    /**
     * 显示进度对话框
     */
    private void showWaitingDialog() {
        // Not cancelable, so it stays on screen until the worker in netShouQuan dismisses it.
        waitingDialog = new ProgressDialog(getActivity(), R.style.AlertDialog);
        waitingDialog.setTitle("授权中心");
        waitingDialog.setMessage("正在授权中..");
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    /**
     * Sends the code with the device ID and the request type "sq", then turns the reply into a
     * handler message.
     */
    private void netShouQuan(final String sqm) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String deviceId = AndroidIdUtil.getAndroidId(getContext());
                JsonBean jsonBean = new JsonBean(deviceId, "sq", sqm);
                String request = JSON.toJSONString(jsonBean);
                String reply = ConnectionUtil.sendRequest(ConnectionUtil.url, request);
                try {
                    // Waits one second after the reply arrives before closing the waiting dialog;
                    // an interrupt only cuts this wait short.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                waitingDialog.dismiss();
                Message message = new Message();
                if (reply != null) {
                    try {
                        JsonBean bean = JSON.parseObject(reply, JsonBean.class);
                        // A result that contains TRUE anywhere counts as success.
                        if (bean.getResult().indexOf("TRUE") != -1) {
                            message.what = 1;
                            message.obj = bean.getSqDate();
                            handler.sendMessage(message);
                        } else {
                            message.what = 2;
                            // The failure text is the result from its sixth character on. A result
                            // shorter than five characters throws here, as a null result does in
                            // indexOf, and either case lands in the catch that posts the generic
                            // parse-error text.
                            message.obj = bean.getResult().substring(5);
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        message.what = 2;
                        message.obj = "解析参数异常";
                        handler.sendMessage(message);
                    }
                } else {
                    // With no reply, code 0 shows the no-response toast, and the waiting dialog
                    // has already been closed above.
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }

        }).start();
    }

    private void netApp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Follows the same request pattern with type "gx" plus the local version name, but
                // shows no dialog. Every outcome is posted as code 3, except a missing reply,
                // which is posted as code 0.
                final String deviceId = AndroidIdUtil.getAndroidId(getActivity());
                JsonBean jsonBean = new JsonBean(deviceId, "gx");
                jsonBean.setVersion("" + AndroidIdUtil.getLocalVersionName(getActivity()));
                String request = JSON.toJSONString(jsonBean);
                String reply = ConnectionUtil.sendRequest(ConnectionUtil.url, request);

                if (reply != null) {
                    try {
                        JsonBean bean = JSON.parseObject(reply, JsonBean.class);
                        // A result containing TRUE selects the jcxbb string; anything else selects
                        // gxzx.
                        if (bean.getResult().indexOf("TRUE") != -1) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = getString(R.string.jcxbb);
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = getString(R.string.gxzx);
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Parse failures, including a null result, report a fixed failure text
                        // instead of reaching the user as a crash.
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = "检测更新失败";
                        handler.sendMessage(msg);
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }
            }

        }).start();
    }

    private void copy(final String text) {
        // The sheet has only one extra button, so the index is not checked: choosing it copies
        // text and confirms with a toast.
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(getString(R.string.clickcopy))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        AndroidIdUtil.copy(text, getActivity());
                        UIToast.showStyleToast(getActivity(), "复制成功");
                    }
                }).show();


    }

    private void exit() {
        // Choosing the extra button finishes the host activity; cancel or a touch outside only
        // closes the sheet.
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("确定退出程序")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                        getActivity().finish();

                    }
                }).show();
    }
}
