package com.zalvania.user.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. The placeholder also shows when the load fails.
 */
public class GlideUtils {

    /**
     * Network image that fades in over the placeholder.
     */
    public static void loadImageTransitioned(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * This is like loadImageTransitioned without the cross-fade: the image replaces the
     * placeholder at once.
     */
    public static void loadImageWithPlaceholder(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * Header background: the image cropped to fill the view.
     */
    public static void loadImageWithCallback(Context context, int placeholder, String url, ImageView imageView) {
        // No listener is attached here. centerCrop is what sets this apart from
        // loadImageWithPlaceholder.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).centerCrop())
                .into(imageView);
    }

    /**
     * Avatars and icons: a low-resolution thumbnail first, then the full image.
     */
    public static void loadThumbnailImage(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .thumbnail(0.1f)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * No placeholder or error image is set for resource loads.
     */
    public static void loadResImage(Context context, int resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .into(imageView);
    }

    /**
     * Drawable resource with rounded corners of radius px.
     */
    public static void loadRoundedResImage(Context context, int resId, ImageView imageView, int radius) {
        Glide.with(context)
                .load(resId)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }
}
