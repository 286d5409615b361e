/*
 * Immutable ordered set of form fields built through a Builder and rendered as url-encoded form
 * text. The constructor copies the builder's map, so later builder calls do not change a Params
 * already built.
 */
package com.hikvision.cloud.sdk.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单参数
 */
public class Params {

    private final Map<String, String> values;

    private Params(Builder builder) {
        this.values = new LinkedHashMap<>(builder.values);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * application/x-www-form-urlencoded文本，值为null的参数不发送
     */
    public String toFormText() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Null values drop the whole pair; an empty string is still sent as "key=".
            if (entry.getValue() == null) {
                continue;
            }
            // The separator goes before every pair except the first one written, so a skipped null
            // never leaves a stray "&". Example: a=1, b=null, c="x y" gives a=1&c=x+y.
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return text.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final Map<String, String> values = new LinkedHashMap<>();

        private Builder() {
        }

        public Builder add(String key, String value) {
            // Adding the same key again replaces its value but keeps its original position.
            values.put(key, value);
            return this;
        }

        public Params build() {
            return new Params(this);
        }
    }
}
