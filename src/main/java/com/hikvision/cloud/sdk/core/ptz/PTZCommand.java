package com.hikvision.cloud.sdk.core.ptz;

/**
 * PTZ Control Command: the direction code sent to the open API.
 */
public enum PTZCommand {

    /**
     * Direction numbers are fixed per constant, so reordering constants does not change the values
     * sent.
     */
    UP(0),
    DOWN(1),
    LEFT(2),
    RIGHT(3),
    UP_LEFT(4),
    DOWN_LEFT(5),
    UP_RIGHT(6),
    DOWN_RIGHT(7),
    ZOOM_IN(8),
    ZOOM_OUT(9),
    FOCUS_NEAR(10),
    FOCUS_FAR(11);

    private int mDirection;

    PTZCommand(int direction) {
        mDirection = direction;
    }

    public int getDirection() {
        return mDirection;
    }

}
