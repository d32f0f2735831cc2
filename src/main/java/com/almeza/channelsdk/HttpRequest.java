/*
 * Writes param as a UTF-8 form body, then reads the whole response in 1 KB chunks and decodes it
 * as UTF-8. A malformed URL, a refused connection and an error status (which makes getInputStream
 * throw) all land in the IOException branch. A null param throws a NullPointerException, which is
 * not caught here.
 */
package com.almeza.channelsdk;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the report forms. It is called from worker threads: a failure is logged and gives "".
 */
public class HttpRequest {

    public static String sendPost(String url, String param)
    {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // getOutputStream throws unless setDoOutput(true) has been set before it.
            OutputStream out = conn.getOutputStream();
            out.write(param.getBytes("utf-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("utf-8");
        } catch (IOException e) {
            Log.e("HttpRequest", "POST " + url + " failed: " + e);
            return "";
        }
    }
}
