package com.zalvania.user.net;

import com.google.gson.JsonObject;

/**
 * Hands a reply on to the screen only while the request it answers is still the screen's current
 * one (e.g. its category is still the one selected), so that a late reply is dropped.
 */
public abstract class CurrentRequestCallback implements HttpCallback {

    private final HttpCallback callback;

    /**
     * callback must not be null, since every answer that passes isCurrent is handed to it.
     */
    public CurrentRequestCallback(HttpCallback callback) {
        this.callback = callback;
    }

    /**
     * Whether the screen still shows what the request was made for.
     */
    protected abstract boolean isCurrent();

    @Override
    public void onSuccess(String path, int code, JsonObject body, String msg) {
        // isCurrent is checked when the answer arrives, not when the request was sent. Success and
        // failure are filtered alike.
        if (isCurrent()) {
            callback.onSuccess(path, code, body, msg);
        }
    }

    @Override
    public void onFailure(String path, String errorMsg) {
        if (isCurrent()) {
            callback.onFailure(path, errorMsg);
        }
    }
}
