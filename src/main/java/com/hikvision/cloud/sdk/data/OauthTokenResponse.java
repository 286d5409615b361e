/*
 * Token reply kept apart from BaseResponse: it has no code field, only the token, its type and a
 * message.
 */
package com.hikvision.cloud.sdk.data;

/**
 * 获取鉴权Token的返回，失败时只有message
 */
public class OauthTokenResponse {

    private String access_token;
    private String token_type;
    private String message;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getMessage() {
        return message;
    }
}
