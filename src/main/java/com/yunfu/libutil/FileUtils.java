/*
 * Recursive delete built from two methods that call each other: deleteDir empties a directory
 * through deleteFilesInDir, which calls deleteDir again for each subdirectory.
 */
package com.yunfu.libutil;

import java.io.File;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 删除目录及其内容；目录不存在时返回 true
     */
    public static boolean deleteDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        // Contents go first because File.delete fails on a non-empty directory; for a plain file
        // path listFiles gives null, so the file itself is deleted.
        return deleteFilesInDir(dirPath) && dir.delete();
    }

    /**
     * 删除目录里的内容，保留目录本身
     */
    public static boolean deleteFilesInDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return true;
        }
        boolean ok = true;
        for (File file : files) {
            if (file.isDirectory()) {
                // &= does not short-circuit, so every entry is tried even after one fails.
                ok &= deleteDir(file.getPath());
            } else {
                ok &= file.delete();
            }
        }
        return ok;
    }
}
