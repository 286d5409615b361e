// Stand-in for com.videogo.openapi.bean.EZAccessToken of the EZVIZ open SDK (EZOpenSDK, not served):
// the access token handed to EZOpenSDK.setAccessToken.
package com.videogo.openapi.bean;

public class EZAccessToken {

    private final String accessToken;

    public EZAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
