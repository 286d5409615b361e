/*
 * Pairs request codes 3000 to 3007 with user-facing rationale messages and the permission arrays
 * they ask for, for use with the permission helper. A caller passes a code, its rationale and an
 * array to a request method, and the code comes back in the result callback. Some arrays, such as
 * the combined and extended lists, have no matching code or rationale here.
 */
package com.zalvania.user.permission;

import android.Manifest;

public final class PermissionConstants {

    /**
     * Codes run consecutively from 3000; each must stay distinct so a result callback can tell
     * which request it answers.
     */
    public static final int LOCATION_CODE = 3000;
    public static final String LOCATION_RATIONALE = "为了正常使用，请允许定位权限!";
    public static final int STORAGE_CODE = 3001;
    public static final String STORAGE_RATIONALE = "为了正常使用，请允许文件读写权限!";
    public static final int PHONE_CODE = 3002;
    public static final String PHONE_RATIONALE = "为了正常使用，请允许拨打电话权限!";
    public static final int CONTACTS_CODE = 3003;
    public static final String CONTACTS_RATIONALE = "为了正常使用，请允许读取通讯录权限!";
    /**
     * This code pairs with CAMERA_STORAGE_RATIONALE and CAMERA_STORAGE_PERMISSIONS, which ask for
     * the camera plus both storage permissions.
     */
    public static final int CAMERA_CODE = 3004;
    public static final String CAMERA_STORAGE_RATIONALE = "为了正常使用，请允许相机权限和文件读写权限!";
    public static final int LOCATION_STORAGE_CODE = 3005;
    public static final String LOCATION_STORAGE_RATIONALE = "为了正常使用，请允许定位权限和文件读写权限!";
    /**
     * The rationale is generic, saying only to allow the following permissions, so it suits any
     * combined request.
     */
    public static final int MULTI_CODE = 3006;
    public static final String MULTI_RATIONALE = "为了正常使用，请允许以下权限!";
    public static final int CAMERA_STORAGE_AUDIO_CODE = 3007;
    public static final String CAMERA_STORAGE_AUDIO_RATIONALE = "为了正常使用，请允许相机权限和文件读写及录音权限!";

    /**
     * A one-element array, so it passes straight to the array-based check and request methods.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Both write and read storage are asked for together, and the storage-based arrays below
     * repeat this pair.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] PHONE_PERMISSIONS = {
            Manifest.permission.CALL_PHONE
    };

    /**
     * A single name rather than an array, for the single-permission check in the helper.
     */
    public static final String CALL_PHONE_PERMISSION = Manifest.permission.CALL_PHONE;

    public static final String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS
    };

    public static final String[] CAMERA_STORAGE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA_STORAGE_AUDIO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Combines location, camera, audio and both storage permissions in one request; no code above
     * names this set.
     */
    public static final String[] LOCATION_CAMERA_AUDIO_STORAGE_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Mixes location, phone, storage and system-level permissions in one list with no matching
     * code or rationale.
     */
    public static final String[] EXTENDED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_APN_SETTINGS
    };

    /**
     * Same as the camera, storage and audio set plus phone state, with no dedicated code.
     */
    public static final String[] PHONE_CAMERA_AUDIO_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
}
