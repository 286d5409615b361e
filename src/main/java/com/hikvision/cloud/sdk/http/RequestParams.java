/*
 * Thin builder over Params used by SimpleRequest, adding an int overload that stores the decimal
 * text. Null handling, order and encoding all come from Params.
 */
package com.hikvision.cloud.sdk.http;

/**
 * {@link com.hikvision.cloud.sdk.http.simple.SimpleRequest}的参数，值为null的参数不发送
 */
public class RequestParams {

    private final Params params;

    private RequestParams(Params params) {
        this.params = params;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String toFormText() {
        return params.toFormText();
    }

    public static class Builder {
        private final Params.Builder params = Params.newBuilder();

        private Builder() {
        }

        public Builder addParam(String key, String value) {
            params.add(key, value);
            return this;
        }

        public Builder addParam(String key, int value) {
            // Example: addParam("page", 3) stores "3", sent as page=3.
            params.add(key, String.valueOf(value));
            return this;
        }

        public RequestParams build() {
            return new RequestParams(params.build());
        }
    }
}
