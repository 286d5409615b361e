package com.zalvania.user.net;

import com.google.gson.JsonObject;

/**
 * Answer of a NetworkRequest call, always delivered on the main thread.
 */
public interface HttpCallback {

    /**
     * Any JSON reply: path is the request path, code the business code (200 = success), body the
     * whole JSON object and msg the server's message.
     */
    void onSuccess(String path, int code, JsonObject body, String msg);

    /**
     * No JSON reply (no connection, or a body that is not JSON).
     */
    void onFailure(String path, String errorMsg);
}
