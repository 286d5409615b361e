/*
 * Fetches a list of identity options from the server and returns the tapped one to the screen that
 * started this one. initView builds the RecyclerView and adapter before sending the request, and
 * initListener attaches the item click to that adapter, so the adapter must exist before
 * initListener runs. When the response arrives, onSuccess replaces dictList and hands the new list
 * to the adapter. A tap puts the DictBean at that position into the result intent and finishes
 * with RESULT_OK.
 */
package com.zalvania.user.building.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.DividerItemDecoration;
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
import com.zalvania.user.bean.DictBean;
import com.zalvania.user.building.adapter.BuildingNameAdapter;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description：用户身份选择
 */
public class BuildingIdentityActivity extends BaseActivity {

    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.rv_identity)
    RecyclerView rvIdentity;

    /**
     * Replaced, not mutated, on each response, and given to the adapter each time, so click
     * positions index the same list the adapter shows.
     */
    private List<DictBean> dictList = new ArrayList<>();
    private BuildingNameAdapter adapter;
    /**
     * The caller reads the chosen DictBean under this key. putExtra accepts it, so DictBean is
     * Serializable or Parcelable.
     */
    public static final String IDENTITY_INFO_EXTRA = "identity_info";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_building_choose_identity;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_choose_identity));
        setupRecyclerView();
        requestIdentityList();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reuses the incoming intent as result data, so extras the caller passed in come
                // back with the selection.
                Intent intent = getIntent();
                intent.putExtra(IDENTITY_INFO_EXTRA, dictList.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setupRecyclerView() {
        rvIdentity.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BuildingNameAdapter(context, dictList);
        rvIdentity.addItemDecoration(getItemDecoration(R.drawable.inset_recyclerview_divider));
        rvIdentity.setAdapter(adapter);
    }

    public RecyclerView.ItemDecoration getItemDecoration(@DrawableRes int resId) {
        // Draws a vertical-list divider between rows, using the given drawable in place of the
        // default one.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(resId);
        itemDecoration.setDrawable(drawable);
        return itemDecoration;
    }

    private void requestIdentityList() {
        LoadingDialog.show(context);
        Map headers = SmartUserApplication.getAuthHeaders();
        // The name parameter chooses which dictionary the server lists.
        headers.put("name", "用户身份");
        NetworkRequest.postParams(context, TAG, "api/uapp/scointerfacedict/list", headers, this);
    }

    @Override
    public void onSuccess(String method, int statusCode, JsonObject jsonObject, String responseString) {
        LoadingDialog.dismissDialog();
        // The method argument is the endpoint path, which is used to route responses to their
        // handler.
        switch (method) {
            case "api/uapp/scointerfacedict/list":
                if (statusCode == 200) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    tvIdentity.setText(responseString);
                    // A response without a "data" array leaves the current list and adapter
                    // unchanged.
                    if (jsonArray != null) {
                        dictList = GsonUtils.getObjectList(jsonArray.toString(), DictBean.class);
                        adapter.setNewData(dictList);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String method, String responseString) {
        // A failure only closes the loading dialog; the list keeps whatever it last showed.
        LoadingDialog.dismissDialog();
    }
}
