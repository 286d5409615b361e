/*
 * All the public get and put methods go through read and write, which switch on the runtime type
 * of the default or of the value. The store name is the only difference between the app-setting
 * path and the user-info path.
 */
package com.yunfu.libutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装：应用设置（"app_setting"）和用户信息（"user_info"）两个存储。
 * A value is stored with the type it is put with (String, Boolean, Integer, Long or Float) and
 * read back with the type of the default value; a missing key gives the default.
 */
public final class PrefsStore {

    private static final String APP_SETTING = "app_setting";
    private static final String USER_INFO = "user_info";

    private PrefsStore() {
    }

    private static SharedPreferences store(String name) {
        // Depends on Utils.init; before it runs, getApp is null and this call throws.
        return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 读取应用设置
     */
    public static <T> T getAppSetting(String key, T defValue) {
        // T follows defValue: a key saved as a Long and read with an Integer default reaches
        // getInt and fails with ClassCastException.
        return read(store(APP_SETTING), key, defValue);
    }

    /**
     * 保存应用设置
     */
    public static void putAppSetting(String key, Object value) {
        write(store(APP_SETTING), key, value);
    }

    /**
     * 读取用户信息
     */
    public static <T> T getUserInfo(String key, T defValue) {
        return read(store(USER_INFO), key, defValue);
    }

    /**
     * 保存用户信息
     */
    public static void putUserInfo(String key, Object value) {
        write(store(USER_INFO), key, value);
    }

    /**
     * 清除用户信息（退出登录）
     */
    public static void clearUserInfo() {
        // Only the user store is cleared; app settings survive.
        store(USER_INFO).edit().clear().apply();
    }

    /**
     * 先读应用设置，没有再读用户信息，都没有返回默认值
     */
    public static <T> T getAppSettingOrUserInfo(String key, T defValue) {
        SharedPreferences appSetting = store(APP_SETTING);
        // Presence decides, not type: a key in app_setting hides the same key in user_info.
        if (appSetting.contains(key)) {
            return read(appSetting, key, defValue);
        }
        return read(store(USER_INFO), key, defValue);
    }

    /**
     * 同 getAppSettingOrUserInfo
     */
    public static <T> T get(String key, T defValue) {
        return getAppSettingOrUserInfo(key, defValue);
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(SharedPreferences sp, String key, T defValue) {
        // An absent key returns defValue itself, null included.
        if (!sp.contains(key)) {
            return defValue;
        }
        Object value;
        if (defValue instanceof String) {
            value = sp.getString(key, (String) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // A null or unlisted default reads the raw stored object, and the unchecked cast only
            // fails once the caller uses it as T.
            value = sp.getAll().get(key);
        }
        return (T) value;
    }

    private static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            // null removes the key instead of storing anything.
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are saved as text, so putAppSetting("k", 1.5d) stores "1.5" and a later
            // read returns a String.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
