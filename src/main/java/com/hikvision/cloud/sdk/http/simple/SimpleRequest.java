/*
 * Builder for a form POST with optional headers, run either on the caller's thread through
 * execute() or on the HttpClient pool through enqueue(), which just calls execute() there.
 * execute() places the body in the success or failure slot by status and also keeps it as the raw
 * body. enqueue() hands results to a ResponseCallback on the pool thread.
 */
package com.hikvision.cloud.sdk.http.simple;

import com.hikvision.cloud.sdk.http.Headers;
import com.hikvision.cloud.sdk.http.HttpClient;
import com.hikvision.cloud.sdk.http.RequestParams;

import java.io.IOException;

/**
 * 参数以表单POST发送的请求，可同步执行（{@link Builder#execute}）或异步执行（{@link Builder#enqueue}）
 */
public class SimpleRequest {

    public static Builder newBuilder(String url) {
        return new Builder(url);
    }

    public static class Builder {
        private final String url;
        private final Headers headers = new Headers();
        private RequestParams params;

        private Builder(String url) {
            this.url = url;
        }

        public Builder params(RequestParams params) {
            this.params = params;
            return this;
        }

        /**
         * 添加请求头，值为null时不添加
         */
        public Builder header(String name, String value) {
            headers.add(name, value);
            return this;
        }

        /**
         * 在当前线程执行，不能在主线程调用
         *
         * @param succeed 成功时的响应体类型
         * @param failed  失败时的响应体类型
         */
        public <S, F> SimpleResponse<S, F> execute(Class<S> succeed, Class<F> failed) throws IOException {
            // Missing params send an empty form body rather than none, so this is always a POST
            // with a body.
            HttpResponse<String, String> response = HttpClient.execute("POST", url, headers,
                    params == null ? "" : params.toFormText());
            if (response.isSucceed()) {
                // Class.cast only checks the type: the body is a String, so a type that String
                // does not satisfy throws ClassCastException, while a null body passes.
                return new SimpleResponse<>(response.code(), response.succeed(), succeed.cast(response.succeed()), null);
            }
            return new SimpleResponse<>(response.code(), response.failed(), null, failed.cast(response.failed()));
        }

        /**
         * 在后台线程执行，结果交给callback
         */
        public void enqueue(final ResponseCallback<String> callback) {
            HttpClient.enqueue(new Runnable() {
                @Override
                public void run() {
                    SimpleResponse<String, String> response;
                    try {
                        // String on both sides makes the casts in execute() always succeed.
                        response = execute(String.class, String.class);
                    } catch (Exception e) {
                        // I/O errors and any other exception from execute() go to onException
                        // instead of onResponse.
                        callback.onException(e);
                        return;
                    }
                    callback.onResponse(response);
                }
            });
        }
    }
}
