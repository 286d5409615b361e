// Stand-in for com.videogo.errorlayer.ErrorInfo of the EZVIZ open SDK (EZOpenSDK, not served): the
// error an EZPlayer sends with a failure message (Message.obj).
package com.videogo.errorlayer;

public class ErrorInfo {

    public int errorCode;
    public String moduleCode;
    public String description;
    public String sulution;

    public ErrorInfo(int errorCode, String moduleCode, String description, String sulution) {
        this.errorCode = errorCode;
        this.moduleCode = moduleCode;
        this.description = description;
        this.sulution = sulution;
    }
}
