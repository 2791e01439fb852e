/*
 * Posts a JSON body over HttpURLConnection and returns the whole reply body decoded as UTF-8. Null
 * stands for any non-200 status or any I/O error. The public static url field is the server base,
 * and the tests point it at a local port before an activity runs.
 */
package com.selneno.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * describe: 与授权和更新服务器通信
 */

public class ConnectionUtil {
    //服务器地址，默认指向本机
    public static String url = "http://localhost:8080/";

    //POST发送JSON，返回服务器应答，请求失败返回null
    public static String sendRequest(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 5000 ms, so a silent server makes the call end with null after about
            // five seconds per phase, blocking the calling thread that long.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Any other status, including other 2xx codes, yields null and the body is never read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // Bytes are gathered in 1024-byte chunks and decoded only once at the end, so a
            // multi-byte character split across two chunks still decodes whole.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                reply.write(buffer, 0, len);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
