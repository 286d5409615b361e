/*
 * Returns one shared Fragment instance per class, creating it by reflection on the first request.
 */
package com.yunfu.libutil;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类缓存 Fragment：同一个类只建一个实例，直到 fragmentCache 被清空
 */
public final class FragmentFactory {

    /**
     * Public, unsynchronized and never trimmed here; clearing it is the only way to get fresh
     * instances.
     */
    public static Map<Class<? extends Fragment>, Fragment> fragmentCache = new HashMap<>();

    private FragmentFactory() {
    }

    public static Fragment getFragment(Class<? extends Fragment> cls) {
        Fragment fragment = fragmentCache.get(cls);
        if (fragment == null) {
            try {
                // Needs an accessible no-argument constructor; reflection failures are rethrown
                // unchecked.
                fragment = cls.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            // Every later call for this class returns this same object.
            fragmentCache.put(cls, fragment);
        }
        return fragment;
    }
}
