// Stand-in for com.videogo.exception.BaseException of the EZVIZ open SDK (EZOpenSDK, not served):
// an Exception that carries the SDK's error code beside its description.
package com.videogo.exception;

public class BaseException extends Exception {

    private final int errorCode;

    public BaseException(String description, int errorCode) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
