/*
 * Key-value access to one private preferences file, opened again on each call; puts take strings
 * only, while reads return whatever type is stored.
 */
package com.hikvision.cloud.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的SharedPreferences存储（文件"hik_cloud_sdk"）
 */
public final class SpUtil {

    private static final String FILE_NAME = "hik_cloud_sdk";

    private SpUtil() {
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        store(context).edit().putString(key, value).apply();
    }

    /**
     * 读取保存的值，没有时返回默认值
     */
    public static Object getValue(Context context, String key, Object defaultValue) {
        // getAll keeps the stored type, so callers cast the result themselves; defaultValue is
        // used only when the key is absent.
        Object value = store(context).getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public static void removeValue(Context context, String key) {
        store(context).edit().remove(key).apply();
    }
}
