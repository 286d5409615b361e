// Stand-in for com.videogo.openapi.EZConstants of the EZVIZ open SDK (EZOpenSDK, not served): the
// message codes an EZPlayer sends to the Handler given with EZPlayer.setHandler.
package com.videogo.openapi;

public class EZConstants {

    /**
     * This stub has only the real-play codes that the player here sends. The SDK's class holds
     * many more.
     */
    public static class EZRealPlayConstants {
        public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
        public static final int MSG_REALPLAY_PLAY_FAIL = 103;
        public static final int MSG_REALPLAY_STOP_SUCCESS = 104;
        public static final int MSG_REALPLAY_VOICETALK_SUCCESS = 113;
        public static final int MSG_REALPLAY_VOICETALK_FAIL = 114;
        public static final int MSG_REALPLAY_VOICETALK_STOP = 115;
    }
}
