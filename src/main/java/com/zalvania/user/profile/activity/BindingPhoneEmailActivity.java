/*
 * Shows whether a phone number or an email is bound and opens ChangePhoneEmailActivity to change
 * it. The intent extras choose phone or email and give the current value. The matching set of
 * title, tip and button texts is applied once. When the change screen returns RESULT_OK, the value
 * it sends back replaces the displayed one.
 */
package com.zalvania.user.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;

/**
 * 绑定手机或者邮箱
 */
public class BindingPhoneEmailActivity extends BaseActivity {

    /**
     * The binding type constants, passed in EXTRA_BINDING_TYPE both into this screen and on to
     * ChangePhoneEmailActivity.
     */
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;

    public static final String EXTRA_BINDING_TYPE = "bindingType";
    /**
     * Key for the currently bound value that the launcher passes in.
     */
    public static final String EXTRA_CONTENT = "content";
    /**
     * Key that ChangePhoneEmailActivity uses for the new value it returns.
     */
    public static final String EXTRA_BINDING_CONTENT = "bindingContent";

    @BindView(R.id.tv_binding_title)
    TextView tvBindingTitle;
    @BindView(R.id.tv_binding_content)
    TextView tvBindingContent;
    @BindView(R.id.tv_binding_tip)
    TextView tvBindingTip;
    @BindView(R.id.btn_binding)
    Button btnBinding;

    private int bindingType = TYPE_PHONE;
    private String content = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone_email;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing type shows the phone screen.
            bindingType = bundle.getInt(EXTRA_BINDING_TYPE, TYPE_PHONE);
            content = bundle.getString(EXTRA_CONTENT, "");
        }
        // Any type other than TYPE_PHONE gets the email texts.
        if (bindingType == TYPE_PHONE) {
            tvTitle.setText(getResources().getString(R.string.user_infomation_phone_title));
            tvBindingTitle.setText(getResources().getString(R.string.user_binding_phone_title));
            tvBindingTip.setText(getResources().getString(R.string.user_binding_phone_tip));
            btnBinding.setText(getResources().getString(R.string.user_binding_phone_btn));
        } else {
            tvTitle.setText(getResources().getString(R.string.user_infomation_email_title));
            tvBindingTitle.setText(getResources().getString(R.string.user_binding_email_title));
            tvBindingTip.setText(getResources().getString(R.string.user_binding_email_tip));
            btnBinding.setText(getResources().getString(R.string.user_binding_email_btn));
        }

        // Empty or null content shows the "not bound" placeholder in its place.
        if (TextUtils.isEmpty(content)) {
            tvBindingContent.setText("未绑定");
        } else {
            tvBindingContent.setText(content);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_binding)
    public void onViewClicked() {
        Intent intent = new Intent(BindingPhoneEmailActivity.this, ChangePhoneEmailActivity.class);
        // Any type other than TYPE_PHONE is sent on as TYPE_EMAIL. For example, a type of 3 is
        // passed on as 2.
        if (bindingType == TYPE_PHONE) {
            // 手机
            intent.putExtra(EXTRA_BINDING_TYPE, TYPE_PHONE);
        } else {
            // 邮箱
            intent.putExtra(EXTRA_BINDING_TYPE, TYPE_EMAIL);
        }
        // The request code 1005 must match the check in onActivityResult.
        startActivityForResult(intent, 1005);
    }

    @Override
    public void onSuccess(String reqId, int code, JsonObject resp, String msg) {

    }

    @Override
    public void onFailure(String reqId, String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled change, or one that returns no data, leaves the display unchanged.
        if (requestCode == 1005 && resultCode == RESULT_OK && data != null) {
            String bindingContent = data.getStringExtra(EXTRA_BINDING_CONTENT);
            // Only the label is updated; the content field keeps the value from the launching
            // intent.
            tvBindingContent.setText(bindingContent);
        }
    }
}
