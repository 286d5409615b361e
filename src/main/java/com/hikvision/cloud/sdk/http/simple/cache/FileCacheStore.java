/*
 * Stores one cached HTTP response per key as a small text file under a single directory, with each
 * field encrypted on its own line. The file name is a digest of the directory path plus the key,
 * so a given key always maps to the same file within one store. put writes the status code,
 * headers, encoded body and expiry in that order, and get reads them back in the same order. Any
 * failure while reading or writing deletes that key's file, so a later get sees a plain miss. The
 * cipher is built once in the constructor and used for every file.
 */
package com.hikvision.cloud.sdk.http.simple.cache;

import android.text.TextUtils;

import com.hikvision.cloud.sdk.http.Headers;
import com.hikvision.cloud.sdk.http.crypto.CryptoUtils;
import com.hikvision.cloud.sdk.http.crypto.Encryption;
import com.hikvision.cloud.sdk.http.util.IOUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.security.GeneralSecurityException;

/**
 * 文件存储Cache对象
 */
public class FileCacheStore implements CacheStore {

    /**
     * 构建者
     */
    public static class Builder {
        private String dir;
        /**
         * Optional; when null or empty the constructor uses the directory path as the cipher seed
         * instead.
         */
        private String secret;

        private Builder(String dir) {
            this.dir = dir;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public FileCacheStore build() {
            return new FileCacheStore(this);
        }
    }

    private String cacheDir;
    private Encryption cipher;

    /**
     * 获取缓存构造器
     *
     * @param dir 缓存存储的位置
     * @return 缓存构造器
     */
    public static Builder builder(String dir) {
        return new Builder(dir);
    }

    /**
     * 构造函数
     *
     * @param builder {@link Builder}实例
     */
    private FileCacheStore(Builder builder) {
        this.cacheDir = builder.dir;

        String secretForAes = builder.secret;
        // With no secret set, the cipher seed is cacheDir itself, so the key material then depends
        // only on the directory.
        if (TextUtils.isEmpty(secretForAes)) {
            secretForAes = cacheDir;
        }
        this.cipher = CryptoUtils.getEncryption(secretForAes);
    }

    /**
     * 根据地址返回缓存
     *
     * @param url {@link #put(String, Cache)}
     * @return 缓存对象
     */
    @Override
    public Cache get(String url) {
        final String dest = toFileName(url);
        BufferedReader reader = null;
        try {
            final File temp = new File(cacheDir, dest);
            // A missing file, or a directory that has the digest name, is treated as a cache miss
            // without raising anything.
            if (!temp.exists() || temp.isDirectory()) {
                return null;
            }
            final Cache ret = new Cache();
            reader = new BufferedReader(new FileReader(temp));
            try {
                // Lines must be read in the order put writes them: code, headers, body, expiry. A
                // decryption or parse failure on any line lands in the catch below.
                ret.setCode(Integer.parseInt(decrypt(reader.readLine())));
                ret.setHeaders(Headers.fromText(decrypt(reader.readLine())));
                ret.setBody(CryptoUtils.decodeBytes(decrypt(reader.readLine())));
                ret.setExpires(Long.parseLong(decrypt(reader.readLine())));
                return ret;
            } catch (Exception e) {
                // 解密失败
                IOUtils.deleteFile(new File(cacheDir, dest));
                // The unreadable file is deleted first, so the next get for this key is a clean
                // miss rather than the same failure again.
                return null;
            }
        } catch (Exception e) {
            // This covers failures before parsing starts, such as opening the reader, and also
            // drops the file.
            IOUtils.deleteFile(new File(cacheDir, dest));
        } finally {
            // Runs on every path, including the early returns inside the try.
            IOUtils.closeQuietly(reader);
        }

        return null;
    }

    /**
     * 缓存请求信息
     *
     * @param url   请求url
     * @param cache 缓存数据
     * @return true缓存成功
     */
    @Override
    public boolean put(String url, Cache cache) {
        final String dest = toFileName(url);
        BufferedWriter writer = null;
        String temp = null;
        try {
            // An empty digest or a null cache writes nothing and leaves any existing file
            // untouched.
            if (TextUtils.isEmpty(dest) || cache == null) {
                return false;
            }

            // The folder is created here because clear removes the whole directory.
            if (!IOUtils.createFolder(cacheDir)) {
                return false;
            }

            File forUrl = new File(cacheDir, dest);
            if (!IOUtils.createNewFile(forUrl)) {
                return false;
            }
            writer = IOUtils.toBufferedWriter(new FileWriter(forUrl));
            temp = Integer.toString(cache.getCode());
            temp = encrypt(temp);
            writer.write(temp);
            // Line breaks separate the four fields; the expiry line has none after it, which
            // readLine accepts.
            writer.newLine();
            temp = Headers.toText(cache.getHeaders());
            temp = encrypt(temp);
            writer.write(temp);
            writer.newLine();
            temp = CryptoUtils.encodeBytes(cache.getBody());
            temp = encrypt(temp);
            writer.write(temp);
            writer.newLine();
            temp = Long.toString(cache.getExpires());
            temp = encrypt(temp);
            writer.write(temp);
            // Flushes before reporting success, so the data is written even though closing happens
            // quietly in finally.
            writer.flush();
            return true;
        } catch (Exception e) {
            // A partly written file is removed, so get never parses a truncated record.
            IOUtils.deleteFile(new File(cacheDir, dest));
        } finally {
            IOUtils.closeQuietly(writer);
        }
        return false;
    }

    @Override
    public boolean remove(String key) {
        final String dest = toFileName(key);
        // Deletes only the file whose name is this key's digest; other keys are untouched.
        return IOUtils.deleteFile(new File(cacheDir, dest));
    }

    @Override
    public boolean clear() {
        // Removes the entire cache directory; the next put recreates it.
        return IOUtils.deleteFolder(cacheDir);
    }

    /**
     * 进行加密
     *
     * @param src 源字符串
     * @return 加密字符串
     * @throws GeneralSecurityException 加密异常
     */
    private String encrypt(String src) throws GeneralSecurityException {
        return cipher.encrypt(src);
    }

    /**
     * 进行解密
     *
     * @param query 加密字符串
     * @return 源字符串
     * @throws GeneralSecurityException 解密异常
     */
    private String decrypt(String query) throws GeneralSecurityException {
        return cipher.decrypt(query);
    }

    private String toFileName(String url) {
        // Prefixing cacheDir means the same url in two stores with different directories gives
        // different file names.
        return CryptoUtils.digest(cacheDir + url);
    }

}
