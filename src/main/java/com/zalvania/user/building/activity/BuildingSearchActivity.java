/*
 * Lets the user search communities by name and returns the tapped one to the caller. Layout setup
 * immediately requests the list with the current keyword. A search action on the keyboard stores
 * the trimmed text and requests again. The response replaces the contents of the shared
 * communityList, which the adapter displays. A row tap puts that list element into a result Intent
 * under EXTRA_INFO with RESULT_OK and finishes.
 */
package com.zalvania.user.building.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.CommunityInfoBean;
import com.zalvania.user.bean.MultipleItemBean;
import com.zalvania.user.building.adapter.MultipleItemAdapter;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.KeyboardUtils;
import com.yunfu.libutil.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description：小区搜索选择，点击的小区以 EXTRA_INFO 返回
 */
public class BuildingSearchActivity extends BaseActivity {

    @BindView(R.id.et_building_search)
    EditText etSearch;
    @BindView(R.id.rv_building_search)
    RecyclerView rvBuildingSearch;

    /**
     * MultipleItemAdapter reads the rows from the list it was built with, so this list is filled
     * in place and never replaced.
     */
    private List<MultipleItemBean> communityList = new ArrayList<>();
    private MultipleItemAdapter adapter;
    /**
     * Sent as the "name" field of every list request. It changes only when a search action is
     * submitted.
     */
    private String keyword = "";
    /**
     * The caller must read the result with this same key.
     */
    public static final String EXTRA_INFO = "info";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_building_search;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_choose_community));
        rvBuildingSearch.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the shared list itself. Rows later change only through clear and addAll
        // on this list.
        adapter = new MultipleItemAdapter(context, communityList);
        rvBuildingSearch.addItemDecoration(getItemDecoration(R.drawable.inset_recyclerview_divider));
        rvBuildingSearch.setAdapter(adapter);
        // An empty keyword lists every community.
        requestCommunityList();
    }

    @Override
    protected void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other editor actions return false so the
                // system handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    KeyboardUtils.hideKeyboard(BuildingSearchActivity.this);
                    // Trimming turns "  Park " into "Park", and input of only spaces into "".
                    keyword = etSearch.getText().toString().trim();
                    requestCommunityList();
                    return true;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The position indexes communityList, which matches the adapter rows because both
                // use the same list.
                intent.putExtra(EXTRA_INFO, communityList.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Vertical divider drawn with the given drawable between rows.
     */
    public RecyclerView.ItemDecoration getItemDecoration(@DrawableRes int resId) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(resId);
        itemDecoration.setDrawable(drawable);
        return itemDecoration;
    }

    /**
     * Shows the loading dialog. onSuccess and onFailure both dismiss it, whichever way the request
     * ends.
     */
    private void requestCommunityList() {
        LoadingDialog.show(context);
        // getAuthHeaders returns a new map holding the token each time, so adding "name" here does
        // not leak into other requests.
        Map headers = SmartUserApplication.getAuthHeaders();
        headers.put("name", keyword);
        // This activity is the callback. The reply comes back to onSuccess with this same path as
        // its method.
        NetworkRequest.postParams(context, TAG, "api/uapp/scocommunityinfo/list", headers, this);
    }

    @Override
    public void onSuccess(String method, int statusCode, JsonObject jsonObject, String responseString) {
        LoadingDialog.dismissDialog();
        // Branches on the request path, so the case string must match the path used in
        // requestCommunityList exactly.
        switch (method) {
            case "api/uapp/scocommunityinfo/list":
                if (statusCode == 200) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    // Cleared before the null check, so a 200 reply without a "data" array leaves
                    // an empty list.
                    communityList.clear();
                    if (jsonArray != null) {
                        communityList.addAll(GsonUtils.getObjectList(jsonArray.toString(), CommunityInfoBean.class));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On a non-200 status the raw response text is shown and the previous rows
                    // stay.
                    ToastUtils.show(responseString);
                }
                break;
        }
    }

    @Override
    public void onFailure(String method, String responseString) {
        // A failed request only closes the dialog. The list and keyword are left as they were,
        // with no message.
        LoadingDialog.dismissDialog();
    }
}
