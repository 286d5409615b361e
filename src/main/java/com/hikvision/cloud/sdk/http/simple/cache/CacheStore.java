package com.hikvision.cloud.sdk.http.simple.cache;

/**
 * 缓存存储者
 */
public interface CacheStore {

    /**
     * 缓存不存储
     */
    CacheStore NO_OP = new CacheStore() {
        // Every lookup misses, while clear, put and remove report success. Callers therefore
        // behave as if caching works, but nothing is ever stored.
        @Override
        public Cache get(String uri) {
            return null;
        }

        @Override
        public boolean clear() {
            return true;
        }

        // Returns true without storing, so a later get still returns null.
        @Override
        public boolean put(String uri, Cache cache) {
            return true;
        }

        @Override
        public boolean remove(String uri) {
            return true;
        }
    };

    /**
     * 根据唯一标示获取缓存
     *
     * @param key {@link #put(String, Cache)}
     * @return 缓存对象或null
     */
    Cache get(String key);

    /**
     * 清除所有缓存
     *
     * @return true成功
     */
    boolean clear();

    /**
     * 缓存请求的结果
     *
     * @param key 唯一标示
     * @return true成功
     */
    boolean put(String key, Cache cache);

    /**
     * 删除当前缓存
     *
     * @param key {@link #put(String, Cache)}
     * @return true成功
     */
    boolean remove(String key);

}
