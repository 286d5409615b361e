/*
 * Builds POST requests to SmartUserApplication.getApiUrl() plus a path, as URL-encoded form fields
 * or as multipart file uploads. Requests run on a pool of daemon threads. Every request passes
 * through open, which sets the method, timeouts and token header, and then through deliver, which
 * reads the reply and parses it as a JSON object. An IOException, an absent body or a reply that
 * is not a JSON object goes to fail. Both paths post their callback to the main looper.
 */
package com.zalvania.user.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.global.SmartUserApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Posts to the backend (SmartUserApplication.getApiUrl() + path) off the main thread and hands the
 * JSON reply back on the main thread.
 */
public class NetworkRequest {

    private static final String CHARSET = "UTF-8";
    /**
     * Written before each part and, followed by "--", once after the last part. The same value
     * goes into the Content-Type header, so the two must match.
     */
    private static final String BOUNDARY = "----SmartUserBoundary7MA4YWxkTrZu0gW";
    /**
     * A cached pool starts a new thread when none is idle, so requests run concurrently. Daemon
     * threads do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "NetworkRequest");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Sends params as form fields; a "token" in params (or else the saved one) also goes as header.
     */
    public static void postParams(Context context, String tag, final String path, Map params, final HttpCallback callback) {
        // The form is built on the caller's thread. Keys and values become text through
        // String.valueOf, so a null value is sent as "null". Example: {"a":"x y","token":"t"}
        // gives "a=x+y&token=t", in the map's iteration order.
        final StringBuilder form = new StringBuilder();
        String token = null;
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                String key = String.valueOf(entry.getKey());
                String value = String.valueOf(entry.getValue());
                // The token stays in the form body and is also copied into the header.
                if ("token".equals(key)) {
                    token = value;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(encode(key)).append('=').append(encode(value));
            }
        }
        // An empty or absent token in params falls back to the stored one. If that is empty too,
        // open sends no token header.
        final String authToken = TextUtils.isEmpty(token) ? savedToken() : token;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(path, authToken);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes(CHARSET));
                    out.close();
                    deliver(path, conn, callback);
                } catch (IOException e) {
                    fail(path, callback);
                }
            }
        });
    }

    /**
     * Uploads one file as the multipart part "file".
     */
    public static void uploadFile(Context context, String tag, String path, File file, HttpCallback callback) {
        // Wraps the single file in a list and sends it through the multipart path.
        List<File> files = new ArrayList<>();
        files.add(file);
        upload(path, "file", files, callback);
    }

    /**
     * Uploads each local path as a multipart part "files".
     */
    public static void uploadFiles(Context context, String tag, String path, List<String> localPaths, HttpCallback callback) {
        // A null list uploads a body holding only the closing boundary.
        List<File> files = new ArrayList<>();
        if (localPaths != null) {
            for (String localPath : localPaths) {
                files.add(new File(localPath));
            }
        }
        upload(path, "files", files, callback);
    }

    private static void upload(final String path, final String partName, final List<File> files, final HttpCallback callback) {
        // Uploads always use the stored token, which is read on the caller's thread.
        final String token = savedToken();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(path, token);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    OutputStream out = conn.getOutputStream();
                    for (File file : files) {
                        // Each part is a boundary line, a header naming the part and the file, a
                        // blank line, the raw file bytes, and then CRLF. Example for one file
                        // a.jpg: "--B", the headers, a blank line, the bytes, then "--B--".
                        String head = "--" + BOUNDARY + "\r\n"
                                + "Content-Disposition: form-data; name=\"" + partName + "\"; filename=\"" + file.getName() + "\"\r\n"
                                + "Content-Type: application/octet-stream\r\n\r\n";
                        out.write(head.getBytes(CHARSET));
                        InputStream in = new FileInputStream(file);
                        copy(in, out);
                        in.close();
                        out.write("\r\n".getBytes(CHARSET));
                    }
                    out.write(("--" + BOUNDARY + "--\r\n").getBytes(CHARSET));
                    out.close();
                    deliver(path, conn, callback);
                } catch (IOException e) {
                    fail(path, callback);
                }
            }
        });
    }

    private static HttpURLConnection open(String path, String token) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(SmartUserApplication.getApiUrl() + path).openConnection();
        // setDoOutput must be set before getOutputStream is called. The timeouts are in
        // milliseconds: 15 s to connect and 30 s to read.
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (!TextUtils.isEmpty(token)) {
            conn.setRequestProperty("token", token);
        }
        return conn;
    }

    /**
     * Reads the reply (error bodies too) and posts it to the callback on the main thread.
     */
    private static void deliver(final String path, HttpURLConnection conn, final HttpCallback callback) throws IOException {
        // A status of 400 or above reads the error stream. A JSON error body therefore still
        // reaches onSuccess, so a 500 with {"code":500,"msg":"x"} arrives with code 500.
        int status = conn.getResponseCode();
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        // getErrorStream returns null when there is no error body, and that case is treated as a
        // failure.
        if (in == null) {
            fail(path, callback);
            return;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        copy(in, buffer);
        in.close();
        conn.disconnect();
        final JsonObject body;
        try {
            JsonElement element = JsonParser.parseString(buffer.toString(CHARSET));
            // A JSON array or primitive counts as a failure, because callers receive a JsonObject.
            if (!element.isJsonObject()) {
                fail(path, callback);
                return;
            }
            body = element.getAsJsonObject();
        } catch (RuntimeException e) {
            fail(path, callback);
            return;
        }
        // The body's code wins over the HTTP status. With no code, or a null one, the status is
        // used: {"msg":"ok"} returned with HTTP 200 gives code 200.
        final int code = body.has("code") && !body.get("code").isJsonNull() ? body.get("code").getAsInt() : status;
        // "msg" is preferred, then "message". If neither is present, msg is null.
        final String msg = text(body, "msg") != null ? text(body, "msg") : text(body, "message");
        // A Handler on the main looper moves the callback to the main thread. body, code and msg
        // are final so the Runnable can read them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(path, code, body, msg);
            }
        });
    }

    private static void fail(final String path, final HttpCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Every failure carries this same fixed text, whatever its cause.
                callback.onFailure(path, "网络连接失败，请稍后重试");
            }
        });
    }

    private static String text(JsonObject body, String key) {
        JsonElement element = body.get(key);
        // getAsString turns a number into text, so "msg": 1 gives "1".
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String savedToken() {
        return PrefsStore.getAppSettingOrUserInfo("token", "");
    }

    /**
     * UTF-8 is always supported, so the checked exception from URLEncoder is not expected. It is
     * rethrown unchecked.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, CHARSET);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1. It closes neither stream.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
