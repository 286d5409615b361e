/*
 * Multi-valued header map that keeps insertion order and round-trips to a single JSON line through
 * Gson. add() appends to the existing list under the same name, so repeated names yield several
 * values in the order added.
 */
package com.hikvision.cloud.sdk.http;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 请求头/响应头：名称对应一个或多个值，可序列化为一行文本
 */
public class Headers extends LinkedHashMap<String, List<String>> {

    private static final Gson GSON = new Gson();

    /**
     * 添加一个值，值为null时不添加
     */
    public Headers add(String name, String value) {
        // Skipping nulls means a chained add with an absent value leaves the map unchanged, and no
        // name is ever given an empty list.
        if (value == null) {
            return this;
        }
        List<String> values = get(name);
        if (values == null) {
            values = new ArrayList<>();
            put(name, values);
        }
        values.add(value);
        return this;
    }

    /**
     * 由{@link #toText(Headers)}的文本还原
     */
    public static Headers fromText(String text) {
        return GSON.fromJson(text, Headers.class);
    }

    /**
     * 序列化为一行文本（JSON）
     */
    public static String toText(Headers headers) {
        return GSON.toJson(headers);
    }
}
