/*
 * Shows one occupant application and lets the user approve or refuse it. initView reads the id
 * from the intent extras and posts the query-by-prsno request. The reply is parsed into the detail
 * field, which showDetail renders: name, joined address, check-in date, identity label, step
 * indicator and button visibility. The pass and refuse buttons send the approve request with
 * status 1 or 2 and the detail's sno. A 200 reply sets RESULT_OK and closes the screen so the
 * caller can reload; other codes and failures show the message as a toast.
 */
package com.zalvania.user.tenement.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.BuildingDetailBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 租户详情
 */

public class TenementDetailActivity extends BaseActivity {

    /**
     * Extra key for the id. It is read with getInt, so a caller must store an int under it;
     * otherwise getInt falls back to 0.
     */
    public static final String EXTRA_PSNO = "tenement_psno";

    /**
     * Null until the detail reply is parsed. showDetail and submitApproval both return early while
     * it is null.
     */
    public BuildingDetailBean detail;

    @BindView(R.id.tv_tenement_detail_name_content)
    TextView tvTenementDetailNameContent;
    @BindView(R.id.tv_tenement_detail_address_content)
    TextView tvTenementDetailAddressContent;
    @BindView(R.id.tv_tenement_detail_checkin_content)
    TextView tvTenementDetailCheckinContent;
    @BindView(R.id.tv_tenement_detail_checkout_content)
    TextView tvTenementDetailCheckoutContent;
    @BindView(R.id.rl_tenement_detail_checkout)
    RelativeLayout rlCheckoutTime;
    @BindView(R.id.tv_tenement_detail_identity_content)
    TextView tvTenementDetailIdentityContent;
    @BindView(R.id.step_view)
    HorizontalStepView stepView;
    @BindView(R.id.btn_tenement_pass)
    Button btnTenementPass;
    @BindView(R.id.btn_tenement_refuse)
    Button btnTenementRefuse;

    /**
     * Stays 0 when there are no extras or the key is absent, and is then sent unchanged as the
     * query id.
     */
    private int psNo=0;

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_tenement_detail));
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            psNo = bundle.getInt(EXTRA_PSNO,0);
        }
        // detail is still null here, so showDetail returns at once; the real render runs from
        // onSuccess.
        requestDetail();
        showDetail();
    }

    @Override
    protected void initData() {

    }

    private void showDetail(){
        if (detail==null){
            return;
        }
        tvTenementDetailNameContent.setText(detail.getUserName());
        // The four parts are joined with no separator: community "A", building "1", unit "2" and
        // room "301" give "A12301". A null part appears as the text "null".
        tvTenementDetailAddressContent.setText(detail.getCommunityName()+detail.getBuildingName()+detail.getUnitName()+detail.getRoomName());
        tvTenementDetailCheckinContent.setText(detail.getCheckInDate());
        // Only "3" and "2" are handled; any other value leaves the identity text and checkout row
        // as the layout set them. A null identity type throws NullPointerException from the string
        // switch.
        switch (detail.getIdentityType()){
            case "3":
                tvTenementDetailIdentityContent.setText(getResources().getString(R.string.dialog_identity_relation));
                // Identity "3" has no checkout date, so its row is hidden. Identity "2" shows the
                // row with the check-out date.
                rlCheckoutTime.setVisibility(View.GONE);

                break;
            case "2":
                tvTenementDetailIdentityContent.setText(getResources().getString(R.string.dialog_identity_tenant));
                rlCheckoutTime.setVisibility(View.VISIBLE);
                tvTenementDetailCheckoutContent.setText(detail.getCheckOutDate());
                break;
        }
        showStepView(detail.getState());
        // The buttons show only for state "0". States "1" and "2" hide them, and any other state
        // leaves them as the layout set them.
        switch (detail.getState()){
            case "0":
                btnTenementPass.setVisibility(View.VISIBLE);
                btnTenementRefuse.setVisibility(View.VISIBLE);
                break;
            case "1":
                btnTenementPass.setVisibility(View.GONE);
                btnTenementRefuse.setVisibility(View.GONE);
                break;
            case "2":
                btnTenementPass.setVisibility(View.GONE);
                btnTenementRefuse.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills a three-step indicator. For "0" the steps get states 1, 0 and -1, and unfinished text
     * uses the hint colour. For "1" and "2" all three steps are 1 and all text uses the master
     * colour. Any other state leaves the step view unchanged.
     */
    private void showStepView(String state) {
        List<StepBean> nodes = new ArrayList<>();
        switch (state){
            case "0":
                btnTenementPass.setVisibility(View.VISIBLE);
                btnTenementRefuse.setVisibility(View.VISIBLE);
                nodes.add(new StepBean("提交审核", 1));
                nodes.add(new StepBean("业主审核", 0));
                nodes.add(new StepBean("审核通过", -1));
                stepView.setStepViewTexts(nodes).setTextSize(12)
                        .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, R.color.master))
                        .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.ts_hint))
                        .setStepViewComplectedTextColor(ContextCompat.getColor(this, R.color.master))
                        .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.ts_hint))
                        .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.mipmap.iv_tenement_step_finish))
                        .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.default_icon))
                        .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.mipmap.iv_tenement_step_finish));
                break;
            case "1":
            case "2":
                btnTenementPass.setVisibility(View.GONE);
                btnTenementRefuse.setVisibility(View.GONE);
                nodes.add(new StepBean("提交审核", 1));
                nodes.add(new StepBean("业主审核", 1));
                nodes.add(new StepBean("审核通过", 1));
                stepView.setStepViewTexts(nodes).setTextSize(12)
                        .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, R.color.master))
                        .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.ts_hint))
                        .setStepViewComplectedTextColor(ContextCompat.getColor(this, R.color.master))
                        .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.master))
                        .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.mipmap.iv_tenement_step_finish))
                        .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.default_icon))
                        .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.mipmap.iv_tenement_step_finish));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tenement_detail;
    }

    /**
     * Pass maps to status 1 and refuse to status 2. The binding class attaches this through a
     * debouncing listener.
     */
    @OnClick({R.id.btn_tenement_pass, R.id.btn_tenement_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tenement_pass:
                submitApproval(1);
                break;
            case R.id.btn_tenement_refuse:
                submitApproval(2);
                break;
        }
    }

    /**
     * Adds the id under "prsno" to the map returned by getAuthHeaders, so it is sent together with
     * the auth values.
     */
    private void requestDetail(){
        LoadingDialog.show(context);
        Map<String,Object> headers = SmartUserApplication.getAuthHeaders();
        headers.put("prsno",psNo);
        NetworkRequest.postParams(context, TAG, "api/uapp/scopersonroom/querybyprsno", headers,this);
    }

    /**
     * Returns without a request until the detail has loaded, so the buttons do nothing before the
     * first reply. The status is 1 for pass and 2 for refuse.
     */
    private void submitApproval(int status) {
        if (detail==null){
            return;
        }
        LoadingDialog.show(context);
        Map<String,Object> headers = SmartUserApplication.getAuthHeaders();
        headers.put("sno", detail.getSno());
        headers.put("status",status);
        NetworkRequest.postParams(context, TAG, "api/uapp/scopersonroom/approve", headers,this);
    }


    @Override
    public void onSuccess(String apiUrl, int code, JsonObject result, String msg) {
        LoadingDialog.dismissDialog();
        switch (apiUrl){
            case "api/uapp/scopersonroom/approve":
                if (code==200){
                    // TenementListActivity reloads its list when it receives RESULT_OK for request
                    // 1011.
                    setResult(RESULT_OK);
                    finish();
                }else{
                    ToastUtils.show(msg);
                }
                break;
            case "api/uapp/scopersonroom/querybyprsno":
                if (code==200){
                    JsonObject jsonObject = result.getAsJsonObject("data");
                    // A reply without a "data" object leaves detail null and the screen
                    // unrendered, and shows no toast.
                    if (jsonObject!=null){
                        detail = GsonUtils.jsonToBean(jsonObject.toString(),BuildingDetailBean.class);
                        showDetail();
                    }
                }else{
                    ToastUtils.show(msg);
                }
                break;
        }
    }

    @Override
    public void onFailure(String apiUrl, String msg) {
        // Failures of either request end here, and the screen stays open in both cases.
        LoadingDialog.dismissDialog();
        ToastUtils.show(msg);
    }
}
