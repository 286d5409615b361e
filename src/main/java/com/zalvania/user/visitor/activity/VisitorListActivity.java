/*
 * Shows visitor records in a paged RecyclerView backed by VisitorAdapter. pageIndex is the shared
 * state: initView and a successful add reset it to 1, the load-more callback increments it, and
 * requestVisitors posts it together with the auth headers. onSuccess parses the page and passes it
 * to updateList. updateList replaces the rows for page 1 and appends them otherwise, then tells
 * the adapter whether more pages remain.
 */
package com.zalvania.user.visitor.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.bean.VisitorInfoBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.visitor.adapter.VisitorAdapter;
import com.zalvania.user.widget.LoadingDialog;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 我的访客: the user's visitors page by page; each row's QR icon opens VisitorQrcodeActivity
 * (VisitorAdapter does that itself). Adding a visitor reloads from page 1.
 */
public class VisitorListActivity extends BaseActivity {

    @BindView(R.id.rv_visitor_list)
    RecyclerView rvVisitorList;

    /**
     * Rows asked for per request. A reply with fewer rows than this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 1-based page number; 1 marks a reply as a refresh in onSuccess.
     */
    private int pageIndex = 1;

    private VisitorAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的访客");
        initRecyclerView();

        // Reset before the first request so the reply replaces the list.
        pageIndex = 1;
        requestVisitors();
    }

    private void initRecyclerView() {
        rvVisitorList.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; rows arrive through updateList.
        adapter = new VisitorAdapter(context, null);
        rvVisitorList.setAdapter(adapter);
        //空布局
        View view = View.inflate(context, R.layout.layout_empty_view, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty_view);
        tvEmpty.setText("暂无访客记录");
        adapter.setEmptyView(view);
    }

    @Override
    protected void initData() {
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request, so onSuccess sees pageIndex above 1 and appends.
                pageIndex += 1;
                requestVisitors();
            }
        });
    }

    @OnClick(R.id.btn_visitor_list_add)
    public void onViewClicked() {
        // VisitorAddActivity answers RESULT_OK once the visitor is saved.
        startActivityForResult(new Intent(VisitorListActivity.this, VisitorAddActivity.class), 1021);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1021 ties this result to the launch in onViewClicked. Any other code, or a cancelled
        // add, leaves the list as it is.
        if (requestCode == 1021 && resultCode == RESULT_OK) {
            pageIndex = 1;
            requestVisitors();
        }
    }

    /**
     * 获取访客
     */
    private void requestVisitors() {
        LoadingDialog.show(context);
        // The paging keys go into the map returned by getAuthHeaders, and that whole map is
        // posted.
        Map<String, Object> map = SmartUserApplication.getAuthHeaders();
        map.put("limit", PAGE_SIZE);
        // "offset" carries the page number, not a row count.
        map.put("offset", pageIndex);
        NetworkRequest.postParams(context, TAG, "api/uapp/scopropertyvisitor/list", map, this);
    }

    @Override
    public void onSuccess(String path, int code, JsonObject response, String msg) {
        switch (path) {
            case "api/uapp/scopropertyvisitor/list":  //获取访客集合
                LoadingDialog.dismissDialog();
                // A non-200 code or a missing data object leaves the list unchanged; the loading
                // dialog is already closed by this point.
                if (code == 200) {
                    JsonObject data = response.getAsJsonObject("data");
                    if (data != null) {
                        Type type = new TypeToken<PageBean<VisitorInfoBean>>() {
                        }.getType();
                        PageBean<VisitorInfoBean> pageBean = GsonUtils.jsonToBean(data.toString(), type);
                        // pageIndex == 1 chooses refresh over append. For example, after two
                        // load-mores pageIndex is 3, so the records are appended.
                        updateList(pageIndex == 1, pageBean.getRecords());
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String path, String msg) {
        // A failure only closes the dialog; the rows and pageIndex are untouched.
        LoadingDialog.dismissDialog();
    }

    /**
     * 更新数据
     */
    private void updateList(boolean isRefresh, List<VisitorInfoBean> visitors) {
        int size = visitors == null ? 0 : visitors.size();
        if (isRefresh) {  //刷新
            adapter.setNewData(visitors);
        } else {  //加载更多
            if (size > 0) {
                adapter.addData(visitors);
            }
        }

        // For example, 7 rows on a page end paging. loadMoreEnd gets true only for a first page,
        // which BaseQuickAdapter uses to hide the end footer.
        if (size < PAGE_SIZE) {  //表示没有更多数据啦
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
