/*
 * Holds the SDK version string returned by getVersion and by CloudSdk.getSdkVersion.
 */
package com.hikvision.cloud.sdk;

/**
 * 云开发SDK版本号
 */
public class SdkVersion {
    private final static String VERSION = "1.0.0";

    /**
     * 获取SDK版本号
     */
    public static String getVersion() {
        return VERSION;
    }
}
