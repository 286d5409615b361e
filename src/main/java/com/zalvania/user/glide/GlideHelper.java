/*
 * Static shortcuts over Glide for cache directories, the shared Glide instance, its setup and
 * teardown, and request managers for each kind of host. Each with method passes its host to the
 * matching Glide.with overload and casts the returned manager to GlideRequests. These calls
 * therefore work only when Glide builds GlideRequests managers for this app. The init and tearDown
 * methods are marked for tests, and they replace or drop the shared instance that every other call
 * uses.
 */
package com.zalvania.user.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {

    private GlideHelper() {
    }

    /**
     * 获取缓存文件
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Returns Glide's default photo cache directory for the context; as annotated, it may be
        // null.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * 获取缓存文件
     */
    @Nullable
    public static File getPhotoCacheDirNamed(@NonNull Context context,
                                             @NonNull String cacheName) {
        // Works like getPhotoCacheDir but returns a subdirectory with the given name.
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * 获取Glide实例
     */
    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        // Returns the shared Glide instance, building it on first use.
        return Glide.get(context);
    }

    /**
     * 设置Glide实例
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlideWithOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    /**
     * 销毁Glide实例
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Drops the shared instance, so the next getGlide or with call builds a fresh one.
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequests withContext(@NonNull Context context) {
        // The given context decides which lifecycle the returned requests follow.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * 加载activity中的图片
     */
    @NonNull
    public static GlideRequests withActivity(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * 加载FragmentActivity中的图片
     */
    @NonNull
    public static GlideRequests withFragmentActivity(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * 加载support包中Fragment图片
     */
    @NonNull
    public static GlideRequests withFragment(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * 加载Fragment中的图片
     */
    @Deprecated
    @NonNull
    public static GlideRequests withLegacyFragment(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests withView(@NonNull View view) {
        // Glide looks for the fragment or activity that holds the view and ties the requests to
        // it.
        return (GlideRequests) Glide.with(view);
    }

}
