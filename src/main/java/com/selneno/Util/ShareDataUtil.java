package com.selneno.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selneno.juShiVideo.MyApplication;

public class ShareDataUtil {
    public static void writeData(String date){
        Context context = MyApplication.getContext();
        SharedPreferences mySharedPreferences= context.getSharedPreferences("test",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("id", AndroidIdUtil.getAndroidId(context));
        editor.putString("date",date);
        editor.commit();
    }
    //读取日期
    public static String readData(){
        Context context = MyApplication.getContext();
        SharedPreferences sharedPreferences= context.getSharedPreferences("test",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("date", "");
    }
    //VIP选项的数据保存和读取
    public static void writeOrVip(int id){
        Context context = MyApplication.getContext();
        SharedPreferences mySharedPreferences= context.getSharedPreferences("vip",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt("id",id);
        editor.commit();
    }
    public static int readOrVip(){
        Context context = MyApplication.getContext();
        SharedPreferences sharedPreferences= context.getSharedPreferences("vip",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("id", 1);
    }
    //USE选项的数据保存和读取
    public static void writeOrUse(int id){
        Context context = MyApplication.getContext();
        SharedPreferences mySharedPreferences= context.getSharedPreferences("use",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt("id",id);
        editor.commit();
    }
    public static int readOrUse(){
        Context context = MyApplication.getContext();
        SharedPreferences sharedPreferences= context.getSharedPreferences("use",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("id", 0);
    }
}
