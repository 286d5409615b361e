/*
 * Entry point for the SDK's HTTP layer: static factories hand out builders for form POST, GET and
 * simple requests, enqueue() runs work on a shared pool, and execute() performs one blocking
 * request over HttpURLConnection. The builders call back into enqueue() and execute(), so all
 * network traffic passes through the one execute() method and its timeouts.
 */
package com.hikvision.cloud.sdk.http;

import com.hikvision.cloud.sdk.http.simple.BodyRequest;
import com.hikvision.cloud.sdk.http.simple.HttpResponse;
import com.hikvision.cloud.sdk.http.simple.SimpleRequest;
import com.hikvision.cloud.sdk.http.simple.UrlRequest;
import com.hikvision.cloud.sdk.http.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * SDK的HTTP客户端：创建请求，在后台线程执行异步请求
 */
public class HttpClient {

    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * The cached pool starts a thread per concurrent task and reuses idle ones; daemon threads
     * named CloudSdk-http do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "CloudSdk-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 表单POST请求
     */
    public static BodyRequest.Builder post(String url) {
        return BodyRequest.newBuilder(url);
    }

    /**
     * GET请求
     */
    public static UrlRequest.Builder get(String url) {
        return UrlRequest.newBuilder(url);
    }

    /**
     * 参数以表单POST发送的请求，可同步执行或异步执行
     */
    public static SimpleRequest.Builder request(String url) {
        return SimpleRequest.newBuilder(url);
    }

    /**
     * 在后台线程执行
     */
    public static void enqueue(Runnable task) {
        EXECUTOR.execute(task);
    }

    /**
     * 同步执行一次请求
     *
     * @param method   GET或POST
     * @param headers  请求头
     * @param formBody 表单内容，null时不发送请求体
     * @return 2xx时响应体在succeed中，否则在failed中
     */
    public static HttpResponse<String, String> execute(String method, String url, Headers headers, String formBody) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Each value of a multi-valued header becomes its own request property, so repeats are
            // all sent rather than overwritten.
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            // A null body writes nothing, which GET relies on; an empty string still sends a
            // zero-length form body with Content-Type.
            if (formBody != null) {
                byte[] bytes = formBody.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The fixed length is the UTF-8 byte count, not the character count, since one
                // character may take several bytes.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    IOUtils.closeQuietly(out);
                }
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above deliver their body on the error stream, which can be null,
            // hence the empty-string fallback below.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : IOUtils.toString(in);
            // Example: 204 puts the body in succeed, while 302 or 404 put it in failed; 3xx counts
            // as failure even though it is read from the input stream.
            boolean succeed = code >= 200 && code < 300;
            return new HttpResponse<>(code, succeed ? body : null, succeed ? null : body);
        } finally {
            // Runs even when writing or reading throws, and that exception still reaches the
            // caller.
            connection.disconnect();
        }
    }
}
