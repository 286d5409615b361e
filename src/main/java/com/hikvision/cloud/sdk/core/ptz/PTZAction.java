package com.hikvision.cloud.sdk.core.ptz;

/**
 * PTZ Control Action.
 */
public enum  PTZAction {

    /**
     * Start move.
     */
    START("START"),

    /**
     * Stop move.
     */
    STOP("STOP");

    /**
     * Holds the action name; each constant's name equals its own string.
     */
    private String mAction = null;

    PTZAction(String action) {
        mAction = action;
    }

    public String getAction() {
        return mAction;
    }

}
