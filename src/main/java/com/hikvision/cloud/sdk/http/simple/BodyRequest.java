/*
 * Builder for a form POST that runs on the HttpClient pool and reports through an HttpCallback.
 * The url is fixed at creation and params may be set any time before perform(); this builder
 * offers no way to add headers, so only the Content-Type set by execute() is sent.
 */
package com.hikvision.cloud.sdk.http.simple;

import com.hikvision.cloud.sdk.http.Headers;
import com.hikvision.cloud.sdk.http.HttpClient;
import com.hikvision.cloud.sdk.http.Params;

/**
 * 表单POST请求
 */
public class BodyRequest {

    public static Builder newBuilder(String url) {
        return new Builder(url);
    }

    public static class Builder {
        private final String url;
        private final Headers headers = new Headers();
        private Params params;

        private Builder(String url) {
            this.url = url;
        }

        public Builder params(Params params) {
            this.params = params;
            return this;
        }

        /**
         * 在后台线程执行，结果交给callback
         */
        public void perform(final HttpCallback<String> callback) {
            // The body is rendered on the calling thread before queueing, so later params() calls
            // do not affect this request; with no params an empty form is sent.
            final String body = params == null ? "" : params.toFormText();
            HttpClient.enqueue(new Runnable() {
                @Override
                public void run() {
                    HttpResponse<String, String> response;
                    try {
                        response = HttpClient.execute("POST", url, headers, body);
                    } catch (Exception e) {
                        callback.onException(e);
                        return;
                    }
                    callback.onResponse(response);
                }
            });
        }
    }
}
