/*
 * Shows the signed-in user's property-fee payment records in a vertical list. initView sets the
 * title, builds the RecyclerView with a divider and an empty view bound to the records list, then
 * posts one request to the fee-record endpoint with the auth headers, with this activity as the
 * callback. On code 200 with a "data" array, onSuccess parses the array with Gson into beans and
 * hands the new list to the adapter. Any other code, a missing array or a failure only closes the
 * loading dialog, so the empty view stays on screen.
 */
package com.zalvania.user.property.activity;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.PropertyRecordBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.property.adapter.PropertyRecordAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物业缴费记录
 */

public class PropertyRecordActivity extends BaseActivity {


    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;

    /**
     * Created in initRecyclerView. onSuccess calls it without a null check, so it must exist
     * before any response is handled.
     */
    private PropertyRecordAdapter adapter;
    /**
     * Starts empty so the adapter shows the empty view until data arrives. onSuccess replaces this
     * reference with the parsed list rather than filling it.
     */
    private List<PropertyRecordBean> records = new ArrayList<>();

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.property_record_title));
        initRecyclerView();
        // Runs after initRecyclerView so the adapter already exists when the response is handled.
        requestRecords();
    }

    @Override
    protected void initData() {

    }

    /**
     * Sets up the RecyclerView: layout manager, adapter, divider and empty view.
     */
    private void initRecyclerView() {
        rvCommonList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PropertyRecordAdapter(context, records);
        rvCommonList.addItemDecoration(createDivider(R.drawable.inset_recyclerview_divider));
        rvCommonList.setAdapter(adapter);
        // Needs the adapter created above, so it must come after the adapter line.
        initEmptyView();
    }

    private void initEmptyView() {
        View emptyView = View.inflate(context, R.layout.layout_empty_view, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty_view);
        tvEmpty.setText("亲，您还没有物业缴费记录哦");
        adapter.setEmptyView(emptyView);
    }

    /**
     * Builds a vertical-list divider that draws the given drawable resource instead of the
     * platform default line.
     */
    public RecyclerView.ItemDecoration createDivider(@DrawableRes int dividerDrawableRes) {
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(dividerDrawableRes));
        return decoration;
    }

    private void requestRecords() {
        LoadingDialog.show(context);
        Map<String, Object> headers = SmartUserApplication.getAuthHeaders();
        // The reply comes back through onSuccess or onFailure, with this same path string as
        // apiUrl.
        NetworkRequest.postParams(context, TAG, "api/uapp/scopropertyroompaymentrecord/feerecord", headers, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common_title;
    }

    @Override
    public void onSuccess(String apiUrl, int code, JsonObject result, String msg) {
        LoadingDialog.dismissDialog();
        switch (apiUrl) {
            // Must match the path in requestRecords exactly. Any other apiUrl falls to default and
            // is ignored.
            case "api/uapp/scopropertyroompaymentrecord/feerecord":
                if (code == 200) {
                    JsonArray jsonArray = result.getAsJsonArray("data");
                    // A reply without a "data" array keeps the current list and empty view.
                    if (jsonArray!=null){
                        records = GsonUtils.getObjectList(jsonArray.toString(),PropertyRecordBean.class);
                        adapter.setNewData(records);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String apiUrl, String msg) {
        LoadingDialog.dismissDialog();
    }
}
