/*
 * Turns a file, or a path string, into a Uri another app can open: from API 24 on through
 * FileProvider with the app's fileprovider authority, below that as a plain file Uri. Each
 * overload returns null when the conversion throws.
 */
package com.zalvania.user.utils;

import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zalvania.user.global.SmartUserApplication;

import java.io.File;

public class UriFromPathUtils {

    public static Uri getUriFromPath(File file){
        Uri photoURI = null;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority must match a provider declared in the manifest whose paths cover
                // the file, otherwise getUriForFile throws and null is returned.
                photoURI = FileProvider.getUriForFile(SmartUserApplication.getAppContext(),
                        "com.zalvania.user.fileprovider",file);
            } else {
                photoURI = Uri.fromFile(file);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return photoURI;
    }

    public static Uri getUriFromPath(String filePath){
        Uri photoURI = null;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                photoURI = FileProvider.getUriForFile(SmartUserApplication.getAppContext(),
                        "com.zalvania.user.fileprovider",new File(filePath));
            } else {
                photoURI = Uri.fromFile(new File(filePath));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return photoURI;
    }

}
