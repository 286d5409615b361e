/*
 * Shows the user's cart for the community stored in preferences, grouped by shop, with select-all,
 * a total price and a checkout button. Every change goes to the server: quantity, product, shop
 * and select-all events call the update endpoint. Both update and query responses are parsed as
 * the whole cart, which refills shopList and refreshes the adapter, the select-all box and the
 * bottom bar. A long click stores the product's car sno and asks for confirmation before calling
 * delete, and a successful delete triggers a fresh query. Checkout opens order confirmation; when
 * it returns OK the cart reloads and the order list opens.
 */
package com.zalvania.user.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseFragment;
import com.zalvania.user.bean.CartInfoBean;
import com.zalvania.user.bean.CartProductBean;
import com.zalvania.user.bean.CartShopBean;
import com.zalvania.user.dialog.CommonDialog;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.main.adapter.CartShopAdapter;
import com.zalvania.user.order.activity.OrderConfirmActivity;
import com.zalvania.user.order.activity.OrderListActivity;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description :购物车界面
 */
public class CartFragment extends BaseFragment {
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitlebar;
    @BindView(R.id.rv_cart)
    RecyclerView rvCart;
    @BindView(R.id.cb_cart_allselect)
    CheckBox cbCartAllselect;
    @BindView(R.id.tv_bottom_totalprice)
    TextView tvBottomTotalprice;
    @BindView(R.id.ll_cart_bottom)
    RelativeLayout llCartBottom;
    private CartShopAdapter cartAdapter;
    private String communitySno = "";//小区编号
    /**
     * Shared with cartAdapter, which is built from this same list, so responses refill it in place
     * rather than replacing it.
     */
    private List<CartShopBean> shopList = new ArrayList<>();
    /**
     * Stays -1 until a product is long-clicked; deleteCart sends whatever value was set last.
     */
    private int selectedCarSno = -1;//待从购物车中删除的carSno

    private boolean showTitleBar = true;//是否显示标题栏

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view_cart)//设置顶部状态栏沉浸
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An isShowTitleBar argument of false hides the title bar; with no arguments or no
            // such key the bar stays shown.
            showTitleBar = bundle.getBoolean("isShowTitleBar", true);
        }

        if (showTitleBar) {
            llTitlebar.setVisibility(View.VISIBLE);
        } else {
            llTitlebar.setVisibility(View.GONE);
        }

        // Read before loadCart, which sends it with the query.
        communitySno = PrefsStore.getAppSettingOrUserInfo("community_sno", "");
        //初始化购物车列表
        initCartList();
        //刷新购物车
        loadCart();
    }

    @Override
    protected void initData() {
        // Needs cartAdapter, which initCartList creates in initView. Each callback turns a row
        // event into one update request.
        cartAdapter.setCartShopListener(new CartShopAdapter.CartShopListener() {
            @Override
            public void onQuantityChanged(View view, int position, String newCounts, CartProductBean mData) {
                // A quantity change keeps the product's current check state, parsed from its "0"
                // or "1" string, and sends the new count as qty.
                updateCart(mData.getSno() + "", Integer.parseInt(mData.getIsChecked()), newCounts);
            }

            @Override
            public void onCheckedChanged(CartProductBean mData, int isChecked) {
                updateCart(mData.getSno() + "", isChecked, "");
            }

            @Override
            public void onShopCheckedChanged(CartShopBean mData, int isChecked) {
                // Joins the shop's product snos with commas and no trailing comma, so [11, 12, 13]
                // becomes "11,12,13"; a shop without products sends an empty string.
                StringBuilder sbuilder = new StringBuilder();
                int count = mData.getCarinfos().size();
                for (int i = 0; i < count; i++) {
                    long productSno = mData.getCarinfos().get(i).getSno();
                    if (i == count - 1) {
                        sbuilder.append(productSno);
                    } else {
                        sbuilder.append(productSno + ",");
                    }
                }
                updateCart(sbuilder.toString(), isChecked, "");
            }

            @Override
            public void onProductLongClick(int carSno) {
                // Stored so that the dialog's confirm callback, which takes no arguments, leads
                // deleteCart to this entry.
                selectedCarSno = carSno;
                showDeleteConfirm();
            }
        });
        cbCartAllselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins every product sno of the cart like the shop box does; 0未选中，1已选中
                StringBuilder sbuilder = new StringBuilder();
                for (CartShopBean shop : shopList) {
                    for (CartProductBean product : shop.getCarinfos()) {
                        if (sbuilder.length() > 0) {
                            sbuilder.append(",");
                        }
                        sbuilder.append(product.getSno());
                    }
                }
                updateCart(sbuilder.toString(), cbCartAllselect.isChecked() ? 1 : 0, "");
            }
        });
    }


    /**
     * 初始化购物车列表及其Adapter
     */
    private void initCartList() {
        rvCart.setLayoutManager(new LinearLayoutManager(context));
        cartAdapter = new CartShopAdapter(context, shopList);
        rvCart.setAdapter(cartAdapter);
        // Must come after cartAdapter is created, since the empty view is attached to it; the
        // adapter shows that view while shopList is empty.
        initEmptyView();
    }


    /**
     * 购物车空页面
     */
    private void initEmptyView() {
        View view = View.inflate(context, R.layout.layout_empty_view, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty_view);
        tvEmpty.setText("购物车竟然是空的");
        cartAdapter.setEmptyView(view);
    }


    /**
     * 功能：确认提交按钮
     *
     * @param view
     */
    @OnClick(R.id.btn_cart_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cart_submit:
                StringBuilder sbuilderCarSnos = new StringBuilder();
                //组装carSnos
                if (shopList == null || shopList.size() <= 0) {
                    // An empty cart has nothing to submit, so no toast is shown.
                    return;
                }

                // Gathers the snos of checked products as "11,13," with a trailing comma; only
                // whether anything was checked decides between the toast and opening checkout.
                for (int i = 0; i < shopList.size(); i++) {
                    for (int j = 0; j < shopList.get(i).getCarinfos().size(); j++) {
                        if ("1".equals(shopList.get(i).getCarinfos().get(j).getIsChecked())) {
                            sbuilderCarSnos.append(shopList.get(i).getCarinfos().get(j).getSno());
                            sbuilderCarSnos.append(",");
                        }
                    }
                }

                String carSnos = sbuilderCarSnos.toString();
                if (carSnos.isEmpty()) {
                    ToastUtils.show("请选择宝贝");
                } else {
                    //类型 1购物车结算
                    Intent intent = new Intent(context, OrderConfirmActivity.class);
                    intent.putExtra("actionType", OrderConfirmActivity.ACTION_CART);
                    // Request code 1017 is matched in onActivityResult to react to a finished
                    // checkout.
                    startActivityForResult(intent, 1017);
                }

                break;
        }
    }

    /**
     * 重新显示时刷新购物车
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The stored community may have changed while the fragment was hidden, so it is read again
        // before each reload.
        if (!hidden) {
            communitySno = PrefsStore.getAppSettingOrUserInfo("community_sno", "");
            //刷新购物车
            loadCart();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1017 acts here: the cart is reloaded, then the order list
        // opens with an empty orderStatus extra.
        if (requestCode == 1017 && resultCode == Activity.RESULT_OK) {
            // 跳转到我的订单页面
            loadCart();
            Intent intent = new Intent(context, OrderListActivity.class);
            intent.putExtra("orderStatus", "");
            startActivity(intent);
        }
    }

    /**
     * 功能：确认从购物车移除商品
     */
    private void showDeleteConfirm() {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("common_title", "提示");
        bundle.putString("common_msg", "确认将该商品从购物车中移除吗?");
        dialog.setArguments(bundle);
        dialog.setOnTouchOutside(true);
        dialog.setYesOnclickListener(new CommonDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // deleteCart reads selectedCarSno, and the list reloads once the delete response
                // succeeds.
                deleteCart();
                dialog.dismiss();
            }
        });

        dialog.show(getFragmentManager(), "");
    }


    /**
     * Each request shows a loading dialog that onSuccess or onFailure dismisses. Request fields
     * are added to the map from getAuthHeaders, and the map is sent with this fragment as the
     * callback.
     */
    private void loadCart() {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("communitySno", communitySno);
        NetworkRequest.postParams(context, TAG, "api/uapp/salecarinfo/querycar", params, this);
    }

    private void updateCart(String carSnos, int isChecked, String qty) {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("communitySno", communitySno);
        params.put("carSnos", carSnos);
        params.put("isChecked", isChecked);
        // An empty qty is left out of the request; only quantity changes pass one.
        if (!TextUtils.isEmpty(qty))
            params.put("qty", qty);

        NetworkRequest.postParams(context, TAG, "api/uapp/salecarinfo/update", params, this);
    }


    private void deleteCart() {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("carSno", selectedCarSno);

        NetworkRequest.postParams(context, TAG, "api/uapp/salecarinfo/delete", params, this);
    }


    @Override
    public void onSuccess(String requestUrl, int resultCode, JsonObject response, String msg) {
        switch (requestUrl) {
            // Update responses are parsed as a full cart just like query responses, so both
            // rebuild the screen the same way.
            case "api/uapp/salecarinfo/update":
            case "api/uapp/salecarinfo/querycar":
                LoadingDialog.dismissDialog();
                if (resultCode == 200) {
                    JsonElement element = response.get("data");
                    // A null data field leaves the previous list and total on screen.
                    if (!element.isJsonNull()) {
                        CartInfoBean mCartInfoBean = GsonUtils.jsonToBean(element.toString(), CartInfoBean.class);
                        // Cleared and refilled in place so the adapter keeps working on the same
                        // list object it was built with.
                        shopList.clear();
                        shopList.addAll(mCartInfoBean.getList());
                        cartAdapter.setNewData(shopList);
                        // The all box is checked only when every product of every shop is checked.
                        boolean isAllSelected = !shopList.isEmpty();
                        for (CartShopBean shop : shopList) {
                            for (CartProductBean product : shop.getCarinfos()) {
                                isAllSelected = isAllSelected && "1".equals(product.getIsChecked());
                            }
                        }
                        cbCartAllselect.setChecked(isAllSelected);
                        // The bottom bar with the total and checkout is hidden when the cart is
                        // empty.
                        if (shopList != null && shopList.size() > 0) {
                            llCartBottom.setVisibility(View.VISIBLE);
                            tvBottomTotalprice.setText(getResources().getString(R.string.money_symbol)
                                    + mCartInfoBean.getTotalAmount());
                        } else {
                            llCartBottom.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case "api/uapp/salecarinfo/delete":
                LoadingDialog.dismissDialog();
                if (resultCode == 200) {
                    // Reloads after a delete instead of removing the row locally, so the total and
                    // check boxes come from the server.
                    loadCart();
                }
                break;
        }
    }

    @Override
    public void onFailure(String requestUrl, String msg) {
        LoadingDialog.dismissDialog();
        // Rebinds rows from the unchanged shopList, which sets each shop box back to the last
        // loaded state.
        cartAdapter.notifyDataSetChanged();
    }
}
