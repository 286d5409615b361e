/*
 * Submits the user's real name, ID type and ID number for real-name verification. While the screen
 * is built, it asks the server for the ID-type dictionary and fills the name field from the
 * launching intent. The user picks an ID type from that dictionary. submitAuth checks each field
 * in order and stops at the first gap, showing that field's hint. Both replies arrive in onSuccess
 * and are told apart by request path. A successful submission stores the verified flag and closes
 * the screen.
 */
package com.zalvania.user.profile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.DictBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.utils.PickerViewUtils;
import com.yunfu.libutil.ActivityUtils;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;
import com.yunfu.libutil.ValidateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 实名认证
 */
public class AuthActivity extends BaseActivity {

    /**
     * Intent extra key read in initView to prefill the name field.
     */
    public static final String EXTRA_USER_NAME = "userName";

    @BindView(R.id.et_user_infomation_name)
    EditText etUserInfomationName;
    @BindView(R.id.tv_papers_type)
    TextView tvPapersType;
    @BindView(R.id.et_papers_num)
    EditText etPapersNum;

    /**
     * Replaced when the dictionary reply arrives. Until then the picker is given an empty list.
     */
    private List<DictBean> dictList = new ArrayList<>();
    /**
     * Set in submitAuth from the picked DictBean's code. It selects the format check and is sent
     * as "credentialtype".
     */
    private String credentialType = "";
    private String userName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_profile_auth));

        // The request is sent before the name is filled in. Its reply fills dictList in onSuccess.
        loadCredentialTypes();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userName = bundle.getString(EXTRA_USER_NAME, "");
        }

        etUserInfomationName.setText(userName);
        // Puts the cursor after the prefilled name.
        etUserInfomationName.setSelection(userName.length());
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_papers_type, R.id.btn_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_papers_type:
                // submitAuth reads the chosen item from this TextView's tag. No type counts as
                // chosen until that tag holds a DictBean.
                PickerViewUtils.showOptionsPickerView(this, false, tvPapersType, "证件类型", dictList);
                break;
            case R.id.btn_auth:
                submitAuth();
                break;
        }
    }

    /**
     * 提交实名认证
     */
    private void submitAuth() {
        String realName = etUserInfomationName.getText().toString().trim();
        String papersType = tvPapersType.getText().toString().trim();
        String papersNum = etPapersNum.getText().toString().trim();
        // A null tag means no ID type has been picked.
        DictBean dictItem = (DictBean) tvPapersType.getTag();

        // 姓名非空校验
        if (realName.isEmpty()) {
            ToastUtils.show(etUserInfomationName.getHint().toString());
            return;
        }

        // 证件类型校验
        if (dictItem != null) {
            credentialType = dictItem.getCode();
        } else {
            ToastUtils.show(tvPapersType.getHint().toString());
            return;
        }

        // 证件号码校验
        if (papersNum.isEmpty()) {
            ToastUtils.show(etPapersNum.getHint().toString());
            return;
        } else {
            // Only codes "1" and "2" get a format check. Any other code accepts any non-empty
            // number.
            switch (credentialType) {
                case "1": // 身份证件类型校验
                    boolean isIDNumRight = ValidateUtils.isIdCardNumber(papersNum);
                    if (!isIDNumRight) {
                        ToastUtils.show("身份证号码格式不正确，请重新输入");
                        return;
                    }
                    break;
                case "2": // 护照证件类型校验
                    boolean isPPNumRight = ValidateUtils.isPassportNumber(papersNum);
                    if (!isPPNumRight) {
                        ToastUtils.show("护照号码格式不正确，请重新输入");
                        return;
                    }
                    break;
            }
        }

        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        // The stored user sno, or 0 if none is stored.
        params.put("sno", PrefsStore.getUserInfo("sno", 0));
        params.put("personname", realName);
        params.put("credentialtype", credentialType);
        params.put("credentialnumber", papersNum);
        // Both image fields are sent empty; no images are collected on this screen.
        params.put("idpositive", "");
        params.put("idnegative", "");
        NetworkRequest.postParams(this, TAG, "api/uapp/scoconsumerinfo/realname", params, this);
    }

    /**
     * 加载证件类型字典
     */
    private void loadCredentialTypes() {
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("name", "证件类型");
        // Asks the server for the dictionary with this name. The reply is matched by this path in
        // onSuccess.
        NetworkRequest.postParams(this, TAG, "api/uapp/scointerfacedict/list", params, this);
    }

    @Override
    public void onSuccess(String reqId, int code, JsonObject resp, String msg) {
        switch (reqId) {
            case "api/uapp/scointerfacedict/list":
                if (code == 200) {
                    // 证件类型字典列表
                    dictList = GsonUtils.getObjectList(resp.getAsJsonArray("data").toString(), DictBean.class);
                } else {
                    ToastUtils.show(msg);
                }
                break;
            case "api/uapp/scoconsumerinfo/realname":
                if (code == 200) {
                    // 认证成功
                    ToastUtils.show("实名认证成功");
                    // The verified flag "1" is stored before finish, so the next screen that reads
                    // isauthentication sees it.
                    ActivityUtils.prepareFinish(this);
                    PrefsStore.putUserInfo("isauthentication", "1"); // 已经实名认证
                    finish();
                } else {
                    ToastUtils.show(msg);
                }
                break;
        }
    }

    @Override
    public void onFailure(String reqId, String msg) {

    }
}
