package com.zalvania.user.utils;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;
import com.yunfu.libutil.AppUtils;
import com.zalvania.user.global.Constants;

import java.io.File;

/**
 * Square crop of an avatar or face photo. The result arrives in the activity's onActivityResult
 * under UCrop.REQUEST_CROP, and the cropped image is imageDir/"new" + fileName + ".jpg".
 */
public class CropUtils {

    private Activity activity;

    public CropUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * imageDir is created first so UCrop can write the destination. The same fileName always maps
     * to the same path.
     */
    public void startCropActivity(Uri source, String fileName) {
        AppUtils.createOrExistsDir(Constants.StoragePaths.imageDir);
        Uri destination = Uri.fromFile(new File(Constants.StoragePaths.imageDir, "new" + fileName + ".jpg"));
        UCrop.of(source, destination)
                .withAspectRatio(1, 1)
                .withMaxResultSize(800, 800)
                .start(activity);
    }
}
