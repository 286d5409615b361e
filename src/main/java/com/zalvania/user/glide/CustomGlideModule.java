/*
 * Declares the app's Glide module with default configuration; it adds no options or components.
 */
package com.zalvania.user.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class CustomGlideModule extends AppGlideModule {
}
