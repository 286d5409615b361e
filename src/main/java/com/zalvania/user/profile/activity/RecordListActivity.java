/*
 * Pages through the user's operation records and shows them in one list, with no handling for taps
 * on rows. initView builds the list and requests page 1. Scrolling to the end raises pageIndex and
 * requests the next page, and onSuccess replaces or extends the list depending on whether page 1
 * was asked for. Failures roll the page back so the same page is requested again. pageIndex and
 * records are shared by the request, response and failure paths.
 */
package com.zalvania.user.profile.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.bean.RecordBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.profile.adapter.RecordListAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordListActivity extends BaseActivity {

    /**
     * Rows per request; fewer than this in a reply marks the last page.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;

    /**
     * Given to the adapter as its first data list, then kept in step with the adapter's rows as
     * pages arrive; showRecords clears it on a page-1 reply.
     */
    private List<RecordBean> records = new ArrayList<>();
    private RecordListAdapter recordAdapter;
    /**
     * 1-based page number sent as offset; page 1 means replace, anything higher means append.
     */
    private int pageIndex = 1;

    @Override
    protected void initView() {
        // initRecyclerView must run before initData, which attaches the load-more listener to
        // recordAdapter.
        tvTitle.setText(getResources().getString(R.string.profile_records));
        initRecyclerView();
        pageIndex = 1;
        requestRecords();
    }

    @Override
    protected void initData() {
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before requesting so the response handler sees the page it asked for.
                pageIndex ++;
                requestRecords();
            }
        });
    }

    private void initRecyclerView() {
        rvCommonList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts on records itself, but the first setNewData in showRecords swaps in
        // the returned page list; after that, records is a separate list holding the same items.
        recordAdapter = new RecordListAdapter(context, records);
        rvCommonList.setAdapter(recordAdapter);
        showEmptyView();
    }

    private void showEmptyView() {
        View view = View.inflate(context, R.layout.layout_empty_view, null);
        TextView textView = view.findViewById(R.id.tv_empty_view);
        textView.setText("暂无操作记录");
        // The adapter shows this view while it has no rows.
        recordAdapter.setEmptyView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common_title;
    }

    private void requestRecords() {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("offset", pageIndex);
        params.put("limit", PAGE_SIZE);
        // The loading dialog is closed in onSuccess or onFailure, whichever arrives. offset is the
        // page number, so page 2 sends offset 2 and limit 20.
        NetworkRequest.postParams(context, TAG, "api/uapp/scoactionrecord/list", params, this);
    }

    @Override
    public void onSuccess(String apiNo, int retCode, JsonObject responseBody, String retMsg) {
        LoadingDialog.dismissDialog();
        switch (apiNo) {
            case "api/uapp/scoactionrecord/list":
                if (retCode == 200) {
                    JsonObject dataElement = responseBody.getAsJsonObject("data");
                    // A 200 reply with no data object is treated as a failed load.
                    if (dataElement != null) {
                        Type type = new TypeToken<PageBean<RecordBean>>() {
                        }.getType();
                        PageBean<RecordBean> pageBean = GsonUtils.jsonToBean(dataElement.toString(), type);
                        // Only page 1 replaces the list; later pages are appended.
                        showRecords(pageIndex == 1, pageBean.getRecords());
                    } else {
                        loadMoreFailed();
                    }
                } else {
                    ToastUtils.show(retMsg);
                    loadMoreFailed();
                }
                break;
        }
    }

    @Override
    public void onFailure(String apiNo, String errMsg) {
        LoadingDialog.dismissDialog();
        loadMoreFailed();
    }

    /**
     * A later page that did not come is asked for again when the load-more row is tapped.
     */
    private void loadMoreFailed() {
        if (pageIndex > 1) {
            pageIndex--;
            recordAdapter.loadMoreFail();
        }
    }

    private void showRecords(boolean isRefresh, List<RecordBean> beans) {
        // A null page counts as zero rows, so it ends paging.
        int num = beans == null ? 0 : beans.size();
        if (isRefresh) {
            records.clear();
            if (beans != null) {
                records.addAll(beans);
            }
            recordAdapter.setNewData(beans);
        } else if (num > 0) {
            records.addAll(beans);
            recordAdapter.addData(beans);
        }
        // For example, page 2 returning 12 rows gives 12 < 20 and calls loadMoreEnd(false), which
        // keeps the end footer visible. A full page calls loadMoreComplete so scrolling can ask
        // for page 3.
        if (num < PAGE_SIZE) {
            // the end for loading data
            recordAdapter.loadMoreEnd(isRefresh);
        } else {
            recordAdapter.loadMoreComplete();
        }
    }
}
