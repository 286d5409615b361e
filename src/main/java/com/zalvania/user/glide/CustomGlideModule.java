package com.zalvania.user.glide;

/**
 * Adds nothing of its own. All behaviour is inherited.
 */
public class CustomGlideModule extends com.bumptech.glide.b.a {
}
