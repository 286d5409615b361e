package com.zalvania.user.global;

import android.content.Context;

import java.io.File;

public class Constants {

    /**
     * Directories of the app, in its own external storage (its files directory when there is
     * none), so no storage permission is needed for them. Set by the application at start.
     */
    public static class StoragePaths {
        /**
         * App root, without a trailing "/".
         */
        public static String rootDir;
        /**
         * Camera shots and crops ("temp"/"new" + name + ".jpg"); emptied after each upload.
         */
        public static String imageDir;
        /**
         * Images saved from the photo preview.
         */
        public static String propertyDir;

        /**
         * This must run before any path is read; until then, all three fields are null.
         */
        static void init(Context context) {
            File root = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable, so the internal
            // files directory is used.
            if (root == null) {
                root = context.getFilesDir();
            }
            rootDir = root.getAbsolutePath();
            // Only the paths are built; the directories themselves are not created here.
            imageDir = rootDir + File.separator + "image";
            propertyDir = rootDir + File.separator + "property";
        }
    }
}
