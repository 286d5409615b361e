// Stand-in for CheckVersionLib (com.allenliu.versionchecklib), which no registry serves: the
// update flow. executeMission shows the update dialog with the title, text and download address; the
// APK is not downloaded or installed.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;

public class DownloadBuilder {
    private final UIData uiData;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /**
     * Ignored, like setForceRedownload: this stub never downloads, unlike the library, which uses
     * both for its download.
     */
    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        return this;
    }

    public void executeMission(Context context) {
        String message = uiData.getContent() == null ? "" : uiData.getContent();
        if (uiData.getDownloadUrl() != null) {
            message += "\n\n下载地址：" + uiData.getDownloadUrl();
        }
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .show();
    }
}
