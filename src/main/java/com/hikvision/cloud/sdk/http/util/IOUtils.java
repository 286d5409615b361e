/*
 * Static stream and file helpers that report failure by returning false or by swallowing close
 * errors, instead of throwing; toString is the one method that passes read errors on. The file
 * methods chain together: createNewFile calls deleteFile first, and deleteFolder walks the tree
 * through deleteRecursively.
 */
package com.hikvision.cloud.sdk.http.util;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

/**
 * 文件和流工具
 */
public final class IOUtils {

    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument is a no-op and an IOException from close is dropped, so this can sit in
        // finally blocks without hiding an earlier exception.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 读出流中的全部文本（UTF-8）并关闭流
     */
    public static String toString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding runs once on the gathered bytes, so a UTF-8 character split across two
            // 4096-byte reads still decodes whole.
            return out.toString("UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    public static BufferedWriter toBufferedWriter(Writer writer) {
        return writer instanceof BufferedWriter ? (BufferedWriter) writer : new BufferedWriter(writer);
    }

    /**
     * 删除文件，文件不存在也算成功
     */
    public static boolean deleteFile(File file) {
        return !file.exists() || file.delete();
    }

    /**
     * 创建文件，已存在的先删除
     */
    public static boolean createNewFile(File file) {
        // An existing file that cannot be removed makes this fail; an IOException during creation
        // also maps to false.
        if (!deleteFile(file)) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 创建目录（含上级目录），已存在也算成功
     */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        // A plain file at the path is not a directory and blocks mkdirs, so that case gives false.
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * 删除目录及其下的全部内容，目录不存在也算成功
     */
    public static boolean deleteFolder(String path) {
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; a failed child shows up only because its non-empty
                // parent then fails to delete.
                deleteRecursively(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
