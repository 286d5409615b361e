/*
 * Password change form. On the button press, three trimmed inputs are checked in a fixed order and
 * only the first failure is shown as a toast. If every check passes, the old, new and confirm
 * values are posted together with the auth headers. A 200 reply closes the screen; any other code
 * shows the server's message. The checkbox switches masking on the confirm field only.
 */
package com.zalvania.user.profile.activity;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.global.SmartUserApplication;
import com.yunfu.libutil.ToastUtils;
import com.yunfu.libutil.ValidateUtils;

import java.util.Map;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.et_modify_oldpwd)
    EditText etModifyOldpwd;
    @BindView(R.id.et_modify_newpwd)
    EditText etModifyNewpwd;
    @BindView(R.id.et_modify_confirmpwd)
    EditText etModifyConfirmpwd;
    @BindView(R.id.cb_modify_pwd)
    CheckBox cbModifyPwd;

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.user_infomation_pwd));
    }

    @Override
    protected void initData() {
        // Only the confirm field changes input type; the old and new fields keep their layout
        // settings.
        cbModifyPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etModifyConfirmpwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // Text class combined with the password variation masks the characters again.
                    etModifyConfirmpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @OnClick(R.id.btn_modify_pwd)
    public void onViewClicked() {
        // Values are trimmed before checking and sending, so " abc1 " is checked and sent as
        // "abc1".
        String oldPwd = etModifyOldpwd.getText().toString().trim();
        String newPwd = etModifyNewpwd.getText().toString().trim();
        String confirmPwd = etModifyConfirmpwd.getText().toString().trim();
        // The order matters: the new password must pass `ValidateUtils` before the confirm field
        // is checked, so a mismatch is reported only for a valid new password.
        if ("".equals(oldPwd)) {
            ToastUtils.show("请输入原始密码");
            return;
        } else if ("".equals(newPwd)) {
            ToastUtils.show("请输入新密码");
            return;
        } else if (!ValidateUtils.isValidPassword(newPwd)) {
            // The toast describes the rule, but the rule itself is
            // `ValidateUtils.isValidPassword`.
            ToastUtils.show("密码为8-16位，数字、字母的组合");
            return;
        } else if ("".equals(confirmPwd)) {
            ToastUtils.show("请输入确认密码");
            return;
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtils.show("两次密码输入不一致");
            return;
        }
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("opassword", oldPwd);
        params.put("npassword", newPwd);
        params.put("qpassword", confirmPwd);
        // The path must match the case in `onSuccess`.
        NetworkRequest.postParams(this,TAG, "api/uapp/user/editpassword",params,this);
    }

    @Override
    public void onSuccess(String url, int code, JsonObject responseObj, String msg) {
        switch (url) {
            case "api/uapp/user/editpassword":
                if (code == 200) {
                    ToastUtils.show("密码修改成功");
                    finish();
                } else {
                    // A non-200 code keeps the screen open with the server's message.
                    ToastUtils.show(msg);
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String msg) {

    }
}
