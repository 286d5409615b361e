/*
 * Holds the push message permission name, scoped under this app's package name.
 */
package com.zalvania.user;

public final class PushConstants {

    public static final class Permission {
        public static final String MESSAGE_PERMISSION = "com.zalvania.user.permission.JPUSH_MESSAGE";
    }
}
