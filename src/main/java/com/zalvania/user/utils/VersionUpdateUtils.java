/*
 * Starts a download-only version update: the title, description and download link are packed into
 * a UIData and handed to the version checker, which shows a downloading dialog and fetches the
 * file again rather than reusing an earlier download.
 */
package com.zalvania.user.utils;

import android.content.Context;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class VersionUpdateUtils {

    private static final String TAG = "VersionUpdateUtils";

    /**
     * 检查软件更新
     */
    public static void show(Context context, String title,String content,String downloadUrl) {

        AllenVersionChecker
                .getInstance()
                .downloadOnly(crateUIData(title,content,downloadUrl))
                .setShowDownloadingDialog(true)
                .setForceRedownload(true)//强制重新开始下载
                .executeMission(context);
    }

    private static UIData crateUIData(String title,String content,String downloadUrl) {
        // All three values are copied as given; the checker uses the URL for the download and the
        // title and content for its dialog.
        UIData uiData = UIData.create();
        uiData.setTitle(title);
        uiData.setDownloadUrl(downloadUrl);
        uiData.setContent(content);
        return uiData;
    }

}
