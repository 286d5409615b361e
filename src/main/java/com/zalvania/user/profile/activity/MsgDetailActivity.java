/*
 * Shows one message by serial number. The number is read from the launching intent in `initView`,
 * which posts the query right away. A 200 reply with a "data" object is parsed into a
 * `MessageBean` and written to the title, content and time views; any other reply leaves the views
 * as laid out.
 */
package com.zalvania.user.profile.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.MessageBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;

import java.util.Map;

/**
 * 消息详情界面
 */
public class MsgDetailActivity extends BaseActivity {
    @BindView(R.id.tv_simple_msg_title)
    TextView tvSimpleMsgTitle;
    @BindView(R.id.tv_simple_msg_time)
    TextView tvSimpleMsgTime;
    @BindView(R.id.tv_simple_msg_content)
    TextView tvSimpleMsgContent;

    /**
     * Callers must put the message serial under this key as an int extra.
     */
    public static final String KEY_SNO = "sno";
    private int messageSno;
    private MessageBean message;

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_msg_detail));
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing key reads as 0, and so does a missing extras bundle, because the field
            // keeps its default; the query is sent with 0 in both cases.
            messageSno = bundle.getInt(KEY_SNO, 0);
        }
        // The request starts here, so `initData` has nothing left to do.
        requestMessageDetail();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_msg_detail;
    }

    private void showMessage() {
        // The guard covers a call made before any message has loaded.
        if (null != message) {
            tvSimpleMsgTitle.setText(message.getTitle());
            tvSimpleMsgContent.setText(message.getDescribes());
            tvSimpleMsgTime.setText(message.getCreateTime());
        }
    }

    private void requestMessageDetail() {
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("sno", messageSno);
        NetworkRequest.postParams(context,TAG, "api/uapp/scomessagecenter/queryBysno",params,this);
    }

    @Override
    public void onSuccess(String url, int code, JsonObject responseObj, String msg) {
        switch (url) {
            case "api/uapp/scomessagecenter/queryBysno":
                // A non-200 code or a missing "data" object is ignored, with no message to the
                // user.
                if (code == 200) {
                    JsonObject jsonObject = responseObj.getAsJsonObject("data");
                    if (null != jsonObject) {
                        // Parses the object through its JSON string into the bean.
                        message = GsonUtils.jsonToBean(jsonObject.toString(), MessageBean.class);
                        showMessage();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String msg) {
    }
}
