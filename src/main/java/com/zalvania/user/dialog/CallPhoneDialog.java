/*
 * Shows a centered confirm dialog with a title and a phone number, and on confirm places the call
 * directly. The confirm button goes through permissionCallPhoneTask. If the call permission is
 * already held, it calls callPhone at once. Otherwise it requests the permission, and the system
 * result comes back through onRequestPermissionsResult to EasyPermissions, which calls
 * onPermissionsGranted or onPermissionsDenied. callPhone closes the dialog before starting the
 * call. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.zalvania.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvania.user.R;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.permission.PermissionConstants;
import com.zalvania.user.permission.PermissionHelper;
import com.yunfu.libutil.LogUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CallPhoneDialog extends DialogFragment implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "CallPhoneDialog";
    public static final String PARAMS_COMMON_TITLE = "common_title";
    public static final String PARAMS_COMMON_PHONE = "common_phone";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dialog_des)
    TextView tvDes;
    /**
     * Both stay empty when there is no arguments bundle; with a bundle, a missing title falls back
     * to a fixed default text and a missing phone to empty.
     */
    private String strTitle = "";
    private String strPhone = "";
    Unbinder unbinder;
    protected Activity mActivity;

    private boolean onTouchOutside = false;

    public CallPhoneDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams layoutParams = this.getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            strTitle = bundle.getString(PARAMS_COMMON_TITLE, "呼叫");
            strPhone = bundle.getString(PARAMS_COMMON_PHONE, "");
        }

        this.getDialog().getWindow().setGravity(Gravity.CENTER);
        this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(onTouchOutside);

        View rootView = inflater.inflate(R.layout.dialog_common, null);
        // Binding fills tvTitle and tvDes, which the next lines need, and attaches the click
        // handler for both buttons; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        tvTitle.setText(strTitle);
        tvDes.setText(strPhone);

        return rootView;
    }

    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_ok:
                permissionCallPhoneTask();
                break;
        }
    }

    //-------------------拨打电话权限-------------------
    public void permissionCallPhoneTask() {
        if (PermissionHelper.hasPermission(SmartUserApplication.getAppContext(), PermissionConstants.CALL_PHONE_PERMISSION)) {
            callPhone();
        } else {
            // The request is made from this fragment so its result returns to this fragment's
            // onRequestPermissionsResult; the text is the rationale shown to the user, and
            // PHONE_CODE tags the request.
            PermissionHelper.requestPermission(CallPhoneDialog.this,
                    "为了正常使用，请允许拨打电话权限!",
                    PermissionConstants.PHONE_CODE, PermissionConstants.CALL_PHONE_PERMISSION);
        }
    }

    private void callPhone() {
        dismiss();
        // ACTION_CALL starts the call with no dialer confirmation and needs the call permission,
        // which is why both paths into callPhone first check for it or receive it.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number is appended unchanged; for example, 12345 gives tel:12345.
        Uri data = Uri.parse("tel:" + strPhone);
        intent.setData(data);
        // Starts the call screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtils.d(TAG, "requestCode: " + requestCode + "====" + perms.toString());
        // Other request codes are ignored, so only the PHONE_CODE request leads to a call.
        if (requestCode == PermissionConstants.PHONE_CODE) {
            callPhone();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the settings prompt; an ordinary denial leaves the dialog
        // open with no call, and the next confirm asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(mActivity, perms)) {
            new AppSettingsDialog.Builder(mActivity)
                    .setTitle("需要权限")
                    .setRationale("我们需要相关权限，才能实现功能，点击确定，将转到应用的设置界面，请开启应用的相关权限。")
                    .build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding, EasyPermissions would never call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
