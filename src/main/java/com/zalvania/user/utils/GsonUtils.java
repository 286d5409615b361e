/*
 * Wraps one static Gson, built in the static initializer with a yyyy-MM-dd HH:mm:ss pattern for
 * Date fields, to turn objects into JSON and read JSON back into a class, a generic Type, or a
 * list of one class. The list reader parses the text as a JSON array and converts each element on
 * its own.
 */
package com.zalvania.user.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 专门用来解析Json的Gson工具类
 */
public class GsonUtils {
    private static Gson gson = null;
    static {
        if (gson == null) {
            // Dates in JSON use the same pattern as DateUtils.sdf, so strings from either helper
            // are interchangeable.
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
    }

    private GsonUtils() {

    }

    /**
     * 将对象转成json格式
     *
     * @param object
     * @return String
     */
    public static String getGsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 将json转成特定的对象
     *
     * @param gsonString
     * @param cls
     * @return <T>
     */
    public static <T> T jsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     *
     * 功能描述：json 转 type
     *
     * @param json
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T jsonToBean(String json, Type type) {
        T t = null;
        if (gson != null) {
            // Use this overload for generic targets such as a list of beans, whose element type a
            // plain Class cannot carry.
            t = gson.fromJson(json, type);
        }
        return t;
    }

    /**
     *
     * 功能描述：json 转成 list
     *
     * @param gsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> getObjectList(String gsonString, Class<T> cls) {
        List<T> rst = new ArrayList<T>();
        if (gson != null) {
            try {
                // Text that is not a JSON array, or an element that fails to convert, stops the
                // loop; elements already added stay in the returned list, which is never null.
                JsonArray array = new JsonParser().parse(gsonString).getAsJsonArray();
                for (final JsonElement elem : array) {
                    rst.add(gson.fromJson(elem, cls));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rst;
    }
}
