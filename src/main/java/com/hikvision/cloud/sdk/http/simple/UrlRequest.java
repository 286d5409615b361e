/*
 * Builder for a GET request with optional headers, run on the HttpClient pool with the result
 * handed to an HttpCallback. No body is ever sent, and the builder adds no query text, so the url
 * must already hold any parameters.
 */
package com.hikvision.cloud.sdk.http.simple;

import com.hikvision.cloud.sdk.http.Headers;
import com.hikvision.cloud.sdk.http.HttpClient;

/**
 * GET请求
 */
public class UrlRequest {

    public static Builder newBuilder(String url) {
        return new Builder(url);
    }

    public static class Builder {
        private final String url;
        private final Headers headers = new Headers();

        private Builder(String url) {
            this.url = url;
        }

        /**
         * 添加请求头，值为null时不添加
         */
        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        /**
         * 在后台线程执行，结果交给callback
         */
        public void perform(final HttpCallback<String> callback) {
            HttpClient.enqueue(new Runnable() {
                @Override
                public void run() {
                    HttpResponse<String, String> response;
                    try {
                        // A null body makes execute() skip the output stream and Content-Type
                        // entirely.
                        response = HttpClient.execute("GET", url, headers, null);
                    } catch (Exception e) {
                        // Only failures to complete reach onException; onResponse runs for every
                        // received status, including 4xx and 5xx.
                        callback.onException(e);
                        return;
                    }
                    callback.onResponse(response);
                }
            });
        }
    }
}
