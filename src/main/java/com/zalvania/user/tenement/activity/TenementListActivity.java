/*
 * Lists occupant applications from the approval-list endpoint and opens the detail screen for one
 * of them. initView sets the title, builds the list and its empty view, then posts the list
 * request; onSuccess parses the "data" array with Gson and swaps it into the adapter. initData
 * attaches the item click handler, which puts the tapped entry's sno into the extra and starts the
 * detail screen for a result. When that screen returns RESULT_OK after an approval, the list is
 * requested again. Failures only close the loading dialog.
 */
package com.zalvania.user.tenement.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.BuildingDetailBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.tenement.adapter.TenementAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 租户申请列表
 */

public class TenementListActivity extends BaseActivity {


    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;

    private TenementAdapter adapter;
    /**
     * Replaced as a whole in onSuccess. The click handler reads this field, which holds the same
     * list last given to setNewData, so positions match the rows.
     */
    private List<BuildingDetailBean> buildings = new ArrayList<>();

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_tenement_audit));
        initRecyclerView();
        requestList();
    }

    @Override
    protected void initData() {
        // Uses the adapter created in initRecyclerView, which would be null if this ran first.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent= new Intent(TenementListActivity.this, TenementDetailActivity.class);
                // The sno is stored under EXTRA_PSNO. The detail screen reads that key with getInt
                // and uses 0 if the stored value is not an int.
                intent.putExtra(TenementDetailActivity.EXTRA_PSNO, buildings.get(position).getSno());
                // 1011 must match the request code checked in onActivityResult.
                startActivityForResult(intent, 1011);
            }
        });
    }

    /**
     * Sets up the list, adapter and empty view.
     */
    private void initRecyclerView() {
        rvCommonList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TenementAdapter(context, buildings);
        rvCommonList.setAdapter(adapter);
        initEmptyView();
    }

    private void initEmptyView() {
        View emptyView = View.inflate(context, R.layout.layout_empty_view, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty_view);
        tvEmpty.setText("暂无住户审核");
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common_title;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen reloads the list. Leaving with back gives
        // the default RESULT_CANCELED and keeps the current list.
        if (requestCode==1011&&resultCode==RESULT_OK){
            requestList();
        }
    }

    private void requestList(){
        LoadingDialog.show(context);
        Map<String,Object> headers = SmartUserApplication.getAuthHeaders();
        NetworkRequest.postParams(context, TAG, "api/uapp/scopersonroom/approvelist", headers,this);
    }


    @Override
    public void onSuccess(String apiUrl, int code, JsonObject result, String msg) {
        LoadingDialog.dismissDialog();
        switch (apiUrl){
            case "api/uapp/scopersonroom/approvelist":
                if (code==200){
                    JsonArray jsonArray = result.getAsJsonArray("data");
                    // A reply without a "data" array keeps the previous list.
                    if (jsonArray!=null){
                        buildings = GsonUtils.getObjectList(jsonArray.toString(),BuildingDetailBean.class);
                        adapter.setNewData(buildings);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String apiUrl, String msg) {
        LoadingDialog.dismissDialog();
    }
}
