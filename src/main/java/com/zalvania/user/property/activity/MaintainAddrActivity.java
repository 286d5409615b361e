/*
 * Shows the addresses the server returns for the user and hands the tapped one back to the caller.
 * initView sets up the list and starts the request. The reply replaces addressList and the
 * adapter's data together, so a click's position indexes the same list the user sees. A tap puts
 * that BuildingDetailBean into the starting intent under EXTRA_CHOOSE_ADDR, sets RESULT_OK and
 * closes the screen. MaintainActivity reads it under request code 1014.
 */
package com.zalvania.user.property.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.BuildingDetailBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.property.adapter.BuildingDetailAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地址选择
 */
public class MaintainAddrActivity extends BaseActivity {
    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;

    /**
     * Extra key shared with MaintainActivity, which reads the chosen address under it.
     */
    public final static String EXTRA_CHOOSE_ADDR = "choose_addr";
    private BuildingDetailAdapter adapter;
    /**
     * Empty until the reply arrives, so the list starts blank.
     */
    private List<BuildingDetailBean> addressList = new ArrayList<>();

    @Override
    protected void initView() {
        tvTitle.setText("选择地址");
        // This call sets up the list and adapter. It must run before initData attaches the click
        // listener.
        initRecyclerView();
        /* 获取地址列表 */
        loadAddressList();
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The result is written into the intent that started this screen, not into a new
                // one.
                Intent intent = getIntent();
                // BuildingDetailBean implements Parcelable, so the item travels as a Parcelable
                // extra.
                intent.putExtra(EXTRA_CHOOSE_ADDR, addressList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common_title;
    }

    /**
     * 初始化地址列表
     */
    private void initRecyclerView() {
        rvCommonList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BuildingDetailAdapter(context, addressList);
        rvCommonList.setAdapter(adapter);
    }

    /**
     * 加载地址列表
     */
    private void loadAddressList() {
        LoadingDialog.show(context);
        // The request carries no parameters beyond the auth headers.
        Map<String, String> headers = SmartUserApplication.getAuthHeaders();
        NetworkRequest.postParams(context, TAG, "api/uapp/scopropertyrepair/selectaddr", headers, this);
    }

    @Override
    public void onSuccess(String requestUrl, int statusCode, JsonObject response, String message) {
        LoadingDialog.dismissDialog();
        switch (requestUrl) {
            case "api/uapp/scopropertyrepair/selectaddr":
                // A non-200 status or a missing data array leaves the list as it was.
                if (statusCode == 200) {
                    JsonArray jsonArray = response.getAsJsonArray("data");
                    if (jsonArray != null) {
                        // The field is reassigned along with the adapter data, so the click
                        // handler indexes the new list.
                        addressList = GsonUtils.getObjectList(jsonArray.toString(), BuildingDetailBean.class);
                        adapter.setNewData(addressList);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String requestUrl, String message) {
        // The dialog shown in loadAddressList is closed whether the request succeeds or fails.
        LoadingDialog.dismissDialog();
    }
}
