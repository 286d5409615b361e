// Stand-in for com.videogo.openapi.bean.EZDeviceInfo of the EZVIZ open SDK (EZOpenSDK, not served).
// Only used as a return type; no member of it is read.
package com.videogo.openapi.bean;

public class EZDeviceInfo {
}
