// Stand-in for com.ezviz.stream.JsonUtils of the EZVIZ open SDK (not served): JSON text to a bean
// whose field names are the JSON keys, parsed with Gson. Malformed JSON throws.
package com.ezviz.stream;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
