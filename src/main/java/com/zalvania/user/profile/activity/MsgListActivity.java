/*
 * Shows the user's messages page by page and opens a message's detail screen when a row is tapped.
 * initView builds the list and asks for page 1. Each scroll to the end raises pageIndex and posts
 * another request to the same endpoint. onSuccess then replaces or extends the list, and a failed
 * load rolls pageIndex back. The messages list mirrors the adapter's rows so that a tapped
 * position can be mapped back to its item, and pageIndex is the paging state shared by the
 * request, the response handler and the failure path.
 */
package com.zalvania.user.profile.activity;

import android.content.Intent;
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
import com.zalvania.user.bean.MessageBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.profile.adapter.MessageListAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MsgListActivity extends BaseActivity {


    /**
     * Rows asked for per request; a page with fewer rows than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;

    /**
     * Kept in the same order as the adapter's rows, because the item click handler indexes it by
     * adapter position; change both together or taps open the wrong message.
     */
    private List<MessageBean> messages = new ArrayList<>();
    private MessageListAdapter messageAdapter;
    /**
     * 1-based page number of the latest request; it is sent as offset and decides whether a
     * response replaces the list or is appended to it.
     */
    private int pageIndex = 1;

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.profile_msg));
        initRecyclerView();
        pageIndex = 1;
        requestMessages();
    }

    @Override
    protected void initData() {
        // messageAdapter must already exist when this runs; it is created in initRecyclerView,
        // which initView calls.
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MsgListActivity.this, MsgDetailActivity.class);
                intent.putExtra("sno", messages.get(position).getSno());
                startActivity(intent);
            }
        });
        // The page is raised before the request so that the response is judged against the page
        // just asked for; loadMoreFailed lowers it again if that request fails.
        messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                requestMessages();
            }
        });
    }

    private void initRecyclerView() {
        rvCommonList.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; rows arrive only through setNewData or addData in showMessages.
        messageAdapter = new MessageListAdapter(context, null);
        rvCommonList.setAdapter(messageAdapter);
        // Set once; the adapter shows this view whenever it holds no rows, for example when page 1
        // comes back empty.
        showEmptyView();
    }

    private void showEmptyView() {
        View view = View.inflate(context, R.layout.layout_empty_view, null);
        TextView textView = view.findViewById(R.id.tv_empty_view);
        textView.setText("暂无消息");
        messageAdapter.setEmptyView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common_title;
    }

    /**
     * The dialog shown here is closed in both onSuccess and onFailure. offset carries the page
     * number, not an item count, so page 3 sends offset 3 with limit 20.
     */
    private void requestMessages() {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("offset", pageIndex);
        params.put("limit", PAGE_SIZE);
        NetworkRequest.postParams(context, TAG, "api/uapp/scomessagecenter/list", params, this);
    }

    @Override
    public void onSuccess(String apiNo, int retCode, JsonObject responseBody, String retMsg) {
        LoadingDialog.dismissDialog();
        switch (apiNo) {
            case "api/uapp/scomessagecenter/list":
                if (retCode == 200) {
                    // A 200 reply without a data object is handled the same way as a failed load.
                    JsonObject dataElement = responseBody.getAsJsonObject("data");
                    if (dataElement != null) {
                        Type type = new TypeToken<PageBean<MessageBean>>() {
                        }.getType();
                        PageBean<MessageBean> pageBean = GsonUtils.jsonToBean(dataElement.toString(), type);
                        // pageIndex == 1 selects a full replace; any later page is appended.
                        showMessages(pageIndex == 1, pageBean.getRecords());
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
            messageAdapter.loadMoreFail();
        }
    }

    private void showMessages(boolean isRefresh, List<MessageBean> beans) {
        // A null page counts as zero rows, which ends paging below.
        int num = beans == null ? 0 : beans.size();
        if (isRefresh) {
            messages.clear();
            if (beans != null) {
                messages.addAll(beans);
            }
            // The returned list becomes the adapter's row list, while messages keeps the same
            // items in its own list.
            messageAdapter.setNewData(beans);
        } else if (num > 0) {
            messages.addAll(beans);
            messageAdapter.addData(beans);
        }
        // A short page ends paging. For example, 7 rows on page 1 gives 7 < 20 and calls
        // loadMoreEnd(true), which hides the end footer. A full 20 rows calls loadMoreComplete, so
        // the next scroll asks for page 2.
        if (num < PAGE_SIZE) {
            // the end for loading data
            messageAdapter.loadMoreEnd(isRefresh);
        } else {
            messageAdapter.loadMoreComplete();
        }
    }
}
