/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * both trees up through the recursive getFolderSize and turns the byte count into text with
 * getFormatSize. clearAllCache empties each directory through FileUtils.deleteFilesInDir and skips
 * the external one when the context returns null for it.
 */
package com.zalvania.user.utils;

import android.content.Context;

import com.yunfu.libutil.FileUtils;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CleanDataUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        FileUtils.deleteFilesInDir(context.getCacheDir().getAbsolutePath());
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            FileUtils.deleteFilesInDir(externalCache.getAbsolutePath());
        }
    }

    /**
     * Walks the tree depth-first. A null or missing path counts 0, a file counts its length, and a
     * directory counts the sum of its children. A directory whose listing comes back null counts
     * 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * e.g. 0B, 12.50KB, 3.20MB, 1.05GB
     */
    private static String getFormatSize(long size) {
        // Each step divides by 1024, so 12800 bytes gives kb = 12.5 and prints as 12.50KB, while
        // exactly 1024 bytes prints as 1.00KB.
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", mb);
        }
        return String.format(Locale.getDefault(), "%.2fGB", mb / 1024.0);
    }
}
