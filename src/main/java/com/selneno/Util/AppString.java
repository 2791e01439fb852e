package com.selneno.Util;

/**
 * describe: 常量类
 */

public class AppString {
    public static  String[] urls={
            "http://m.iqiyi.com/vip/",
            "http://m.v.qq.com/",
            "http://www.youku.com/",
            "http://m.le.com/",
            "http://m.tv.sohu.com/",
            "http://m.mgtv.com"
    };
    public static  String[] playUrls={
            "http://api.pucms.com/?url=",
            "http://xlyy100.com/xlyy.php?url=",
            "http://www.a305.org/flv.php?url=",
            "http://000o.cc/jx/ty.php?url=",
            "http://www.82190555.com/video.php?url=",
            "http://jx.598110.com/zuida.php?url=",
    };
    public  static String shop_1="http://t.cn/RQSXqi2";
    public  static String shop_2="http://t.cn/RQ6ir3I";
    public  static String shop_3="http://t.cn/RQS604R";
    public  static String shop_4="http://t.cn/RQS6HlK";
    public  static String shop_5="http://t.cn/RQS6egy";
    public  static String shop_6="http://t.cn/RQSXzzl";
    public  static String shop_7="http://t.cn/RQSXy4l";
}
