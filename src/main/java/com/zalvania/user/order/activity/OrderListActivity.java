/*
 * Loads the user's orders 20 at a time and shows them in a list with an empty-state view. initView
 * reads the status filter, builds the adapter and asks for page 1. initData then attaches
 * load-more and row-action listeners to that adapter, so it needs initView to have run first.
 * Every request goes through NetworkRequest with this activity as callback, and onSuccess chooses
 * its handling by request path. Returning from payment or from the detail screen, and a successful
 * cancel or confirm, all ask for page 1 again, so the list is rebuilt rather than patched.
 */
package com.zalvania.user.order.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.zalvania.user.bean.OrderInfoBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.common.activity.PayActivity;
import com.zalvania.user.dialog.CommonDialog;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.order.adapter.OrderInfoAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 我的订单: the user's orders filtered by the "orderStatus" extra (a String, "" for all), with the
 * same row actions as OrderSearchActivity. The title bar's action opens the search.
 */
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar_confirm)
    TextView tvTitleBarConfirm;
    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;

    private static final int PAGE_SIZE = 20;

    /**
     * Current page number, starting at 1. It also acts as the refresh flag: a reply that arrives
     * while it is 1 replaces the list, and any other value appends.
     */
    private int pageIndex = 1;

    private String orderStatus = ""; //订单状态，空为全部

    private OrderInfoAdapter adapter;
    /**
     * Holds the order sno passed to cancelOrder or confirmOrder. It stays -1 until one is chosen.
     */
    private int selectedSno = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的订单");
        tvTitleBarConfirm.setText("搜索");
        tvTitleBarConfirm.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to "" when the extra is missing, the same as when no bundle is passed at
            // all.
            orderStatus = bundle.getString("orderStatus", "");
        }
        // The adapter is created before the first request, so the reply has a list to fill.
        initOrderList();

        pageIndex = 1;
        requestOrders();
    }

    private void initOrderList() {
        rvOrderList.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; the first reply fills it through updateList.
        adapter = new OrderInfoAdapter(context, null);
        rvOrderList.setAdapter(adapter);
        //空布局
        View view = View.inflate(context, R.layout.layout_empty_view, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty_view);
        tvEmpty.setText("亲，您还没有订单哦");
        // The empty view shows whenever the adapter holds no rows, which includes the time before
        // the first page arrives.
        adapter.setEmptyView(view);
    }

    @Override
    protected void initData() {
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is bumped before the request so that updateList appends the reply
                // instead of replacing the list.
                pageIndex += 1;
                requestOrders();
            }
        });
        adapter.setListener(new OrderInfoAdapter.OnOrderActionListener() {
            @Override
            public void payOrder(OrderInfoBean order) {  //支付
                Intent intent = new Intent(OrderListActivity.this, PayActivity.class);
                intent.putExtra("orderType", 2);
                intent.putExtra("orderSno", order.getSaleOrderId()); //订单号
                intent.putExtra("orderMoney", order.getTotal());
                // 1018 makes onActivityResult reload the list after the payment screen closes.
                startActivityForResult(intent, 1018);
            }

            @Override
            public void cancelOrder(int orderSno) { //取消订单
                // The sno is stored rather than passed along because the request runs later, from
                // the dialog's yes button.
                selectedSno = orderSno;
                showCancelDialog();
            }

            @Override
            public void confirmOrder(int orderSno) { //确认收货
                selectedSno = orderSno;
                // Unlike cancel, confirming receipt sends the request at once, with no dialog.
                requestReceiveOrder();
            }

            @Override
            public void openOrderDetail(int orderSno) {  //打开订单详情
                Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderSno", orderSno);
                // The detail can pay, cancel or confirm, and sets no result, so any return reloads.
                startActivityForResult(intent, 1020);
            }
        });
    }

    @OnClick(R.id.tv_title_bar_confirm)
    public void onViewClicked() {
        // Started without a request code, so coming back from the search does not reload this
        // list.
        startActivity(new Intent(OrderListActivity.this, OrderSearchActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A payment reloads the list only when it returns RESULT_OK, while any return from the
        // detail screen reloads it. For example, backing out of payment gives 1018 with
        // RESULT_CANCELED and leaves the list as it was.
        if ((requestCode == 1018 && resultCode == RESULT_OK) || requestCode == 1020) {
            pageIndex = 1;
            requestOrders();
        }
    }

    /**
     * 取消订单
     */
    private void showCancelDialog() {
        final CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("common_title", "提示");
        bundle.putString("common_msg", "确认取消订单吗?");
        dialog.setArguments(bundle);
        dialog.setOnTouchOutside(true);
        dialog.setYesOnclickListener(new CommonDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // Starts the cancel request for the sno stored by cancelOrder, then closes the
                // dialog. Closing the dialog without pressing yes sends nothing.
                requestCancelOrder();
                dialog.dismiss();
            }
        });

        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 获取订单
     */
    private void requestOrders() {
        // For this path the loading dialog is dismissed in onSuccess or onFailure.
        LoadingDialog.show(context);
        // The auth fields come first, and the paging and filter keys are added to the same map.
        Map<String, Object> map = SmartUserApplication.getAuthHeaders();
        map.put("limit", PAGE_SIZE);
        // "offset" carries the page number, not a row count.
        map.put("offset", pageIndex);
        map.put("orderStatus", orderStatus); //订单状态
        map.put("saleOrderId", "");
        NetworkRequest.postParams(context, TAG, "api/uapp/saleorderinfo/querysaleorder", map, this);
    }

    /**
     * 取消订单
     */
    private void requestCancelOrder() {
        LoadingDialog.show(context);
        Map<String, Object> map = SmartUserApplication.getAuthHeaders();
        // The cancel endpoint takes the sno as saleOrderSno, while the receipt endpoint below
        // takes it as sno.
        map.put("saleOrderSno", selectedSno);
        NetworkRequest.postParams(context, TAG, "api/uapp/saleorderinfo/cancelsaleorder", map, this);
    }

    /**
     * 确认收货
     */
    private void requestReceiveOrder() {
        LoadingDialog.show(context);
        Map<String, Object> map = SmartUserApplication.getAuthHeaders();
        map.put("sno", selectedSno);
        NetworkRequest.postParams(context, TAG, "api/uapp/saleorderinfo/revicesaleorder", map, this);
    }

    @Override
    public void onSuccess(String path, int code, JsonObject response, String msg) {
        // Only the three order paths are handled; a reply for any other path passes through the
        // switch untouched.
        switch (path) {
            case "api/uapp/saleorderinfo/querysaleorder":  //获取订单集合
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    // A 200 reply without a data object leaves the list and its load-more state
                    // unchanged.
                    JsonObject data = response.getAsJsonObject("data");
                    if (data != null) {
                        // The anonymous TypeToken subclass keeps the full generic type
                        // PageBean<OrderInfoBean>, which a plain class literal would lose to
                        // erasure.
                        Type type = new TypeToken<PageBean<OrderInfoBean>>() {
                        }.getType();
                        PageBean<OrderInfoBean> pageBean = GsonUtils.jsonToBean(data.toString(), type);
                        // The refresh flag is read from pageIndex when the reply arrives, not from
                        // its value when the request was sent.
                        updateList(pageIndex == 1, pageBean.getRecords());
                    }
                }
                break;
            case "api/uapp/saleorderinfo/cancelsaleorder": //取消订单
            case "api/uapp/saleorderinfo/revicesaleorder":  //确认收货
                LoadingDialog.dismissDialog();
                // The server message is shown on both success and failure.
                ToastUtils.show(msg);
                if (code == 200) {
                    // Reloads from page 1 so the changed order shows its new status, which drops
                    // any later pages already loaded.
                    pageIndex = 1;
                    requestOrders(); //重新获取订单
                }
                break;
        }
    }

    @Override
    public void onFailure(String path, String msg) {
        LoadingDialog.dismissDialog();
    }

    /**
     * 更新数据
     */
    private void updateList(boolean isRefresh, List<OrderInfoBean> orders) {
        // A null list counts as zero rows.
        int size = orders == null ? 0 : orders.size();
        if (isRefresh) {  //刷新
            // Replaces everything, so a refresh after scrolling through several pages goes back to
            // just the first page.
            adapter.setNewData(orders);
        } else {  //加载更多
            if (size > 0) {
                // An empty later page adds nothing, but the check below still ends loading.
                adapter.addData(orders);
            }
        }

        // A short page means there is nothing more to load. For example, a refresh that returns 7
        // rows calls loadMoreEnd(true), which hides the end footer, while a third page that
        // returns 0 rows calls loadMoreEnd(false). A last page of exactly 20 rows leaves loading
        // open, so one more request is needed to reach the end.
        if (size < PAGE_SIZE) {  //表示没有更多数据啦
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
