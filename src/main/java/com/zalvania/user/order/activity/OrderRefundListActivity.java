/*
 * Shows the user's refund orders as a paged list with pull-to-refresh and load-more. initView sets
 * up the adapter and fetches page 1 at once. initData then points the refresh gesture back at page
 * 1 and the load-more callback at the next page. Every fetch goes through requestRefunds, and the
 * reply arrives in onSuccess or onFailure, which either pass the page to updateList or roll
 * pageIndex back. pageIndex is the one piece of state shared by the request and its reply, so it
 * must still hold the requested page when the reply is handled.
 */
package com.zalvania.user.order.activity;

import android.support.v4.widget.SwipeRefreshLayout;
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
import com.zalvania.user.bean.OrderRefundBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.order.adapter.OrderRefundAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 售后订单
 */
public class OrderRefundListActivity extends BaseActivity {
    @BindView(R.id.sw_order_refund_list)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.rv_order_refund)
    RecyclerView rvOrderRefund;

    /**
     * Sent as limit and also used as the threshold in updateList: a page with fewer records than
     * this means the server has nothing more.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * A 1-based page number sent as offset; the value 1 means the list is being replaced rather
     * than appended to.
     */
    private int pageIndex = 1;

    /**
     * Kept in step with the adapter's data: cleared and refilled on page 1, appended to on later
     * pages.
     */
    private List<OrderRefundBean> refundList = new ArrayList<>();  //退款订单集合

    private OrderRefundAdapter refundAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_refund_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.profile_order_aftersale));
        // Must run before initData, because that method registers the load-more listener on
        // refundAdapter, which is only created here.
        initRefundList();


        pageIndex = 1;
        requestRefunds();
    }

    @Override
    protected void initData() {
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestRefunds();
            }
        });
        //加载更多
        refundAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex += 1;
                requestRefunds();
            }
        });
    }

    private void initRefundList() {
        rvOrderRefund.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data, so the empty view set below is what shows until the first reply
        // fills the list.
        refundAdapter = new OrderRefundAdapter(context, null);
        rvOrderRefund.setAdapter(refundAdapter);
        //空布局
        showEmptyView();
    }

    /**
     * 设置空布局
     */
    private void showEmptyView(){
        View view = View.inflate(context, R.layout.layout_empty_view, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty_view);
        tvEmpty.setText("亲，您还没有退款订单哦");
        refundAdapter.setEmptyView(view);
    }


    /**
     * 请求数据
     */
    private void requestRefunds(){
        LoadingDialog.show(context);
        Map<String, Object> map = SmartUserApplication.getAuthHeaders();
        map.put("limit", PAGE_SIZE);
        // Carries the page number, not a record offset: the second page sends 2.
        map.put("offset", pageIndex);
        map.put("refundOrderId", "");
        NetworkRequest.postParams(context, TAG, "api/uapp/refundorder/queryrefundorder", map, this);
    }

    @Override
    public void onSuccess(String path, int code, JsonObject response, String msg) {
        switch (path) {
            case "api/uapp/refundorder/queryrefundorder":  //获取订单集合
                LoadingDialog.dismissDialog();
                // Stops the pull-to-refresh spinner even when the code is not 200, so it never
                // keeps spinning after a reply. The reply can arrive after unbind has set swLayout
                // to null, hence the check.
                if (swLayout != null) {
                    swLayout.setRefreshing(false);
                }
                if (code == 200) {
                    JsonObject data = response.getAsJsonObject("data");
                    if (data != null) {
                        Type type = new TypeToken<PageBean<OrderRefundBean>>() {
                        }.getType();
                        PageBean<OrderRefundBean> pageBean = GsonUtils.jsonToBean(data.toString(), type);
                        // pageIndex == 1 chooses between replacing and appending; getRecords may
                        // return null, which updateList treats as zero records.
                        updateList(pageIndex == 1, pageBean.getRecords());
                    }
                } else {
                    // A non-200 reply for a later page undoes the page advance, the same as a
                    // failed request.
                    loadMoreFailed();
                }
                break;
        }
    }

    @Override
    public void onFailure(String path, String msg) {
        LoadingDialog.dismissDialog();
        if (swLayout != null){
            swLayout.setRefreshing(false);
        }
        // Runs for any failed path; on page 1 it changes nothing, so the current list stays as it
        // was.
        loadMoreFailed();
    }

    /**
     * A later page that did not come is asked for again when the load-more row is tapped.
     */
    private void loadMoreFailed() {
        // Example: loading page 3 fails, so pageIndex drops back to 2 and the adapter shows its
        // retry row; the next load-more adds 1 and asks for page 3 again. On page 1 there is no
        // advance to undo.
        if (pageIndex > 1) {
            pageIndex--;
            refundAdapter.loadMoreFail();
        }
    }


    /**
     * 更新数据
     */
    private void updateList(boolean isRefresh, List<OrderRefundBean> orders){
        int size = orders == null ? 0 : orders.size();
        if (isRefresh){  //刷新
            refundList.clear();
            if (orders != null) {
                refundList.addAll(orders);
            }
            refundAdapter.setNewData(orders);
        }else {  //加载更多
            if (size > 0) {
                refundList.addAll(orders);
                refundAdapter.addData(orders);
            }
        }

        // Example: 20 records equals PAGE_SIZE, so more may exist and load-more stays armed; 7
        // records ends paging. isRefresh is passed as loadMoreEnd's flag, so a short first page
        // hides the end footer while a short later page shows it.
        if (size < PAGE_SIZE) {  //表示没有更多数据啦
            refundAdapter.loadMoreEnd(isRefresh);
        } else {
            refundAdapter.loadMoreComplete();
        }
    }
}
