/*
 * Static pass-throughs to EasyPermissions for checking and requesting runtime permissions. The
 * single-permission forms wrap one name in a one-element array and call the array forms, so they
 * behave identically.
 */
package com.zalvania.user.permission;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper {

    public static boolean hasPermissions(Context context, String[] perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static boolean hasPermission(Context context, String perm) {
        return hasPermissions(context, new String[]{perm});
    }

    public static void requestPermissions(Activity activity, String rationale,
                                          int requestCode, String[] perms) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }

    /**
     * Takes the support library Fragment, matching the import above.
     */
    public static void requestPermissions(Fragment fragment, String rationale,
                                          int requestCode, String[] perms) {
        EasyPermissions.requestPermissions(fragment, rationale, requestCode, perms);
    }

    /**
     * A single-permission request exists only for fragments; activities use the array form with a
     * one-element array.
     */
    public static void requestPermission(Fragment fragment, String rationale,
                                         int requestCode, String perm) {
        requestPermissions(fragment, rationale, requestCode, new String[]{perm});
    }
}
