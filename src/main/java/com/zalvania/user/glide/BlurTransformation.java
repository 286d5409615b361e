/*
 * Glide bitmap transformation that blurs each loaded image through BlurHelper with a fixed radius
 * of 20. That radius lies inside the 0 to 25 range blur accepts.
 */
package com.zalvania.user.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private Context context;
    public BlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(Context context, BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        // Scales to Glide's requested outWidth by outHeight before blurring, so the result already
        // has the target size.
        return BlurHelper.getInstance().blur(context, toTransform, 20, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    public boolean equals(Object o) {
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
