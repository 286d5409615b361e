/*
 * Searches the user's sale orders by order id and shows the matches in a paged list whose rows
 * offer pay, cancel, confirm-receipt and detail actions. No search is sent from this class until
 * the keyboard's search key stores the trimmed text as keyword and fetches page 1; load-more then
 * fetches further pages with the same keyword. Row actions either open another screen or send a
 * cancel or receipt request for the order held in selectedSno, and a successful one reloads the
 * search from page 1. All replies come back through onSuccess and onFailure, which tell the three
 * requests apart by their path.
 */
package com.zalvania.user.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvania.user.R;
import com.zalvania.user.base.BasicActivity;
import com.zalvania.user.bean.OrderInfoBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.common.activity.PayActivity;
import com.zalvania.user.dialog.CommonDialog;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.order.adapter.OrderInfoAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.KeyboardUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单搜索
 */
public class OrderSearchActivity extends BasicActivity {

    @BindView(R.id.et_title_bar_search)
    EditText etTitleBarSearch;  //搜索框
    @BindView(R.id.rv_order_search)
    RecyclerView rvOrderSearch;

    /**
     * Sent as limit and used in updateList: a page shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * A page number sent as offset; the value 1 means the list is replaced rather than appended
     * to.
     */
    private int pageIndex = 1;

    /**
     * Set only when a search is submitted, so load-more and the reloads after cancel or confirm
     * reuse the last submitted text, even if the box has changed since.
     */
    private String keyword = ""; //搜索关键字

    /**
     * Mirrors the adapter's data: cleared on page 1 and appended to on later pages.
     */
    private List<OrderInfoBean> searchList = new ArrayList<>();
    private OrderInfoAdapter adapter;
    /**
     * Holds the order sno passed to cancelOrder or confirmOrder. It stays -1 until one is chosen.
     */
    private int selectedSno = -1; //选择操作的订单号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_search;
    }

    @Override
    protected void initView() {
        // Creates the adapter that initData registers listeners on, so it must run first.
        initOrderList();
    }

    private void initOrderList() {
        rvOrderSearch.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OrderInfoAdapter(context, null);
        rvOrderSearch.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        //搜索框触发点击事件
        etTitleBarSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false and leave the keypress to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftKeyboard(OrderSearchActivity.this);  //隐藏软键盘

                    // An empty box gives an empty keyword, which is still sent as saleOrderId.
                    keyword = etTitleBarSearch.getText().toString().trim();
                    pageIndex = 1;
                    requestSearchOrders();
                    return true;
                }
                return false;
            }
        });

        //加載更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex += 1;
                requestSearchOrders();
            }
        });
        adapter.setListener(new OrderInfoAdapter.OnOrderActionListener() {
            @Override
            public void payOrder(OrderInfoBean order) {  //支付
                Intent intent = new Intent(OrderSearchActivity.this, PayActivity.class);
                intent.putExtra("orderType", 2);
                // Passes the sale order id from the bean, while cancel and detail receive an int
                // sno from the adapter.
                intent.putExtra("orderSno", order.getSaleOrderId()); //订单号
                intent.putExtra("orderMoney", order.getTotal());
                startActivity(intent);
            }

            @Override
            public void cancelOrder(int orderSno) { //取消订单
                // The cancel request waits for the dialog's confirm button and reads
                // selectedSno only at that moment.
                selectedSno = orderSno;
                showCancelDialog();
            }

            @Override
            public void confirmOrder(int orderSno) { //确认收货
                selectedSno = orderSno;
                // Receipt is requested at once, with no confirmation dialog.
                requestReceiveOrder();
            }

            @Override
            public void openOrderDetail(int orderSno) {  //打开订单详情
                Intent intent = new Intent(OrderSearchActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderSno", orderSno);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_title_bar_back)
    public void onViewClicked() {
        KeyboardUtils.hideSoftKeyboard(this);  //隐藏软键盘
        finish();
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
                requestCancelOrder();
                dialog.dismiss();
            }
        });

        // Only the yes button sends the request; closing the dialog any other way leaves the order
        // untouched.
        dialog.show(getSupportFragmentManager(), "");
    }


    /**
     * 搜索数据
     */
    private void requestSearchOrders() {
        LoadingDialog.show(context);
        Map<String, Object> map = SmartUserApplication.getAuthHeaders();
        map.put("limit", PAGE_SIZE);
        // Carries the page number, so the third page sends 3.
        map.put("offset", pageIndex);
        map.put("orderStatus", ""); //订单状态
        map.put("saleOrderId", keyword); //关键词
        NetworkRequest.postParams(context, TAG, "api/uapp/saleorderinfo/querysaleorder", map, this);
    }

    /**
     * 取消订单
     */
    private void requestCancelOrder() {
        LoadingDialog.show(context);
        Map<String, Object> map = SmartUserApplication.getAuthHeaders();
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
        switch (path) {
            case "api/uapp/saleorderinfo/querysaleorder":  //获取订单集合
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    JsonObject data = response.getAsJsonObject("data");
                    if (data != null) {
                        Type type = new TypeToken<PageBean<OrderInfoBean>>() {
                        }.getType();
                        PageBean<OrderInfoBean> pageBean = GsonUtils.jsonToBean(data.toString(), type);
                        // getRecords may return null, which updateList treats as an empty page.
                        updateList(pageIndex == 1, pageBean.getRecords());
                    }
                } else {
                    // A non-200 search reply for a later page rolls pageIndex back, like a failed
                    // request.
                    loadMoreFailed();
                }
                break;
            case "api/uapp/saleorderinfo/cancelsaleorder": //取消订单
            case "api/uapp/saleorderinfo/revicesaleorder":  //确认收货
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    // Reloading from page 1 replaces the list, so a cancelled or received order
                    // shows its new state; a non-200 reply leaves the list as it was.
                    pageIndex = 1;
                    requestSearchOrders(); //重新获取订单
                }
                break;
        }
    }

    @Override
    public void onFailure(String path, String msg) {
        // On failure, every request path hides the loading dialog. A later page of the search
        // that failed is asked for again when the load-more row is tapped.
        LoadingDialog.dismissDialog();
        if ("api/uapp/saleorderinfo/querysaleorder".equals(path)) {
            // Cancel and receipt failures only hide the dialog and leave pageIndex alone.
            loadMoreFailed();
        }
    }

    /**
     * A later page that did not come is asked for again when the load-more row is tapped.
     */
    private void loadMoreFailed() {
        // Example: page 2 fails, so pageIndex returns to 1 and the retry row appears; the next
        // load-more asks for page 2 again.
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }


    /**
     * 更新数据
     */
    private void updateList(boolean isRefresh, List<OrderInfoBean> orders) {
        int size = orders == null ? 0 : orders.size();
        if (isRefresh) {  //刷新
            searchList.clear();
            if (orders != null) {
                searchList.addAll(orders);
            }
            adapter.setNewData(orders);
        } else {  //加载更多
            if (size > 0) {
                searchList.addAll(orders);
                adapter.addData(orders);
            }
        }

        // Example: 20 records keeps load-more armed and 5 records ends it. isRefresh is passed as
        // loadMoreEnd's flag, so the end footer is hidden after a short first page but shown after
        // a short later page.
        if (size < PAGE_SIZE) {  //表示没有更多数据啦
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
