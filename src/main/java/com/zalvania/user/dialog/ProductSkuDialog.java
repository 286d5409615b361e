/*
 * Bottom sheet for choosing a product SKU and quantity, then either adding it to the cart over the
 * network or handing it to a listener to buy now. onCreateView reads the product, shop number,
 * origin page and action from the arguments. initView then fills the header and SKU labels and
 * preselects the first SKU when it has stock, and only after that does initListener attach the
 * selection listener. selectedSkuBean is the state all parts share: the label listener sets or
 * clears it, and addCart and gotoOrderConfirmPage refuse to act while it is null. A cart request
 * answered with code 200 closes the sheet.
 */
package com.zalvania.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.bean.ProductDetailBean;
import com.zalvania.user.bean.ProductSkuBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.HttpCallback;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.order.activity.OrderConfirmActivity;
import com.zalvania.user.product.activity.ProductDetailActivity;
import com.zalvania.user.widget.CicleAddAndSubView;
import com.zalvania.user.widget.LabelsView;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ToastUtils;

import java.util.List;
import java.util.Map;

public class ProductSkuDialog extends DialogFragment implements HttpCallback {

    private static final String TAG = "ProductSkuDialog";
    /**
     * Keys for the arguments; PARAMS_PRODUCT_INFO must hold a ProductDetailBean, because initView
     * dereferences productDetailBean without a check.
     */
    public static final String PARAMS_ACTION = "actionType";
    public static final String PARAMS_FROM = "fromPage";
    public static final String PARAMS_PRODUCT_INFO = "productInfo";
    public static final String PARAMS_SHOP_SNO = "shopSno";
    protected Activity mActivity;

    @BindView(R.id.iv_sku_logo)
    ImageView ivSkuLogo;
    @BindView(R.id.tv_sku_product_name)
    TextView tvSkuProductName;
    @BindView(R.id.tv_sku_product_flag)
    TextView tvSkuProductFlag;
    @BindView(R.id.tv_sku_selling_price)
    TextView tvSkuSellingPrice;
    @BindView(R.id.labels_sku)
    LabelsView attributeView;
    @BindView(R.id.tv_sku_quantity)
    TextView tvSkuQuantity;
    @BindView(R.id.sku_plus_minus_view)
    CicleAddAndSubView skuPlusMinusView;
    @BindView(R.id.btn_sku_add_cart)
    Button btnAddCart;
    @BindView(R.id.btn_sku_purchase)
    Button btnPurchase;
    @BindView(R.id.btn_sku_sumbit)
    Button btnSumbit;
    @BindView(R.id.ll_sku_btns)
    LinearLayout llSukBtns;

    private ProductDetailBean productDetailBean;
    /**
     * The SKU currently chosen in the labels, or null when none is; the stepper, the stock text
     * and both actions depend on it.
     */
    private ProductSkuBean selectedSkuBean;
    private int shopSno;

    private String priceFormat;
    private String stockQuantityFormat;

    /**
     * fromPage decides the buttons: 1020, also the default, shows the add-to-cart and buy pair,
     * while any other value shows the single submit button, which acts only for 1021 and then
     * follows actionType.
     */
    private int fromPage;
    private int actionType;
    private boolean onTouchOutside = false;

    public ProductSkuDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();

        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle extras = getArguments();
        if (extras != null) {
            productDetailBean = extras.getParcelable(PARAMS_PRODUCT_INFO);
            shopSno = extras.getInt(PARAMS_SHOP_SNO, 0);
            fromPage = extras.getInt(PARAMS_FROM, 1020);
            actionType = extras.getInt(PARAMS_ACTION, ProductDetailActivity.ACTION_ADD_TO_CART);
        }

        // 去掉dialog的标题，需要在setContentView()之前
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(onTouchOutside); // 外部点击取消

        View view = inflater.inflate(R.layout.dialog_product_sku, null);
        // The binder is kept so onDestroyView can clear the view fields and click listeners.
        unbinder = ButterKnife.bind(this, view);

        // initView runs before initListener, so the default selection made in updateSkuData
        // happens with no listener attached and updateSkuData sets the price, stock, limit and
        // buttons itself.
        initView();
        initListener();

        return view;
    }

    private void initView() {
        priceFormat = getString(R.string.comm_price_format);
        stockQuantityFormat = getString(R.string.product_detail_sku_stock);

        tvSkuProductName.setText(productDetailBean.getProductName());
        tvSkuProductFlag.setText(productDetailBean.getFlag());
        if (fromPage == 1020) {
            llSukBtns.setVisibility(View.VISIBLE);
            btnSumbit.setVisibility(View.GONE);
        } else {
            llSukBtns.setVisibility(View.GONE);
            btnSumbit.setVisibility(View.VISIBLE);
        }

        // The first product image is the thumbnail, built as the image base URL plus its relative
        // path; with no images the view keeps what the layout shows.
        if (productDetailBean.getProductImages() != null && productDetailBean.getProductImages().size() > 0) {
            String path = SmartUserApplication.getImgUrl() + productDetailBean.getProductImages().get(0);
            GlideUtils.loadImageTransitioned(mActivity, R.mipmap.ic_default_square, path, ivSkuLogo);
        }
        if (productDetailBean.getStores() != null && productDetailBean.getStores().size() > 0) {
            // Each label shows the SKU text and carries the ProductSkuBean itself, which the
            // selection listener casts back.
            attributeView.setLabels(productDetailBean.getStores(), new LabelsView.LabelTextProvider<ProductSkuBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, ProductSkuBean data) {
                    return data.getSku();
                }
            });
            updateSkuData();
        }
        // With a preselected SKU this sets the count to 1; with none, e.g. an empty SKU list or an
        // out-of-stock first SKU, both stepper buttons are disabled instead.
        updateQuantityOperator(1);
    }

    private void initListener() {
        attributeView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    selectedSkuBean = (ProductSkuBean) data;
                    // The stock limit of the stepper, the count and the cart and buy buttons
                    // follow the newly selected SKU.
                    skuPlusMinusView.setMaxQuantity(selectedSkuBean.getQty());
                    tvSkuSellingPrice.setText(String.format(priceFormat, selectedSkuBean.getPrice()));
                    tvSkuQuantity.setText(String.format(stockQuantityFormat, selectedSkuBean.getQty()));
                    updateQuantityOperator(1);
                    // E.g. a SKU with qty 0 can still be selected, but it leaves both buttons
                    // disabled.
                    btnAddCart.setEnabled(selectedSkuBean.getQty() > 0);
                    btnPurchase.setEnabled(selectedSkuBean.getQty() > 0);
                } else {
                    selectedSkuBean = null;
                    tvSkuSellingPrice.setText(String.format(priceFormat, productDetailBean.getPrice()));
                    tvSkuQuantity.setText("");
                    updateQuantityOperator(0);
                }
            }
        });
    }

    private void updateSkuData() {
        List<ProductSkuBean> skuList = productDetailBean.getStores();
        // Only the first SKU is checked; if it is out of stock, nothing is selected and the cart
        // and buy buttons are disabled until a SKU with stock is selected.
        ProductSkuBean sku = skuList.get(0);
        // E.g. with stock 5 on the first SKU, it becomes selected, the price and stock line use
        // its values and the stepper allows up to 5.
        if (sku.getQty() > 0) {
            selectedSkuBean = sku;
            attributeView.setSelects(new int[]{0});//设置默认选中第一个
            tvSkuSellingPrice.setText(String.format(priceFormat, selectedSkuBean.getPrice()));
            tvSkuQuantity.setText(String.format(stockQuantityFormat, selectedSkuBean.getQty()));
            skuPlusMinusView.setMaxQuantity(selectedSkuBean.getQty());
            btnAddCart.setEnabled(selectedSkuBean.getQty() > 0);
            btnPurchase.setEnabled(selectedSkuBean.getQty() > 0);
        } else {
            tvSkuSellingPrice.setText(String.format(priceFormat, productDetailBean.getPrice()));
            skuPlusMinusView.setMaxQuantity(0);
            btnAddCart.setEnabled(sku.getQty() > 0);
            btnPurchase.setEnabled(sku.getQty() > 0);
        }
    }

    /**
     * num is applied only while a SKU is selected; without one the argument is ignored and both
     * stepper buttons are locked.
     */
    private void updateQuantityOperator(int num) {
        if (selectedSkuBean == null) {
            skuPlusMinusView.setBtnMinusEnabled(false);
            skuPlusMinusView.setBtnPlusEnabled(false);
        } else {
            skuPlusMinusView.setNum(num);
        }
    }

    private OnBtnPurchaseNowListener mOnBtnPurchaseNowListener;

    /**
     * Receives the buy-now choice; the dialog does not open the order page itself, it only reports
     * action, shop, product, SKU and quantity.
     */
    public interface OnBtnPurchaseNowListener {
        void onPurchaseNow(int action, int shopSno, int productSno, String sku, int qty);
    }

    /**
     * Must be set before the buy button is pressed; without a listener a valid buy-now just closes
     * the sheet.
     */
    public void setPurchaseNowListentr(OnBtnPurchaseNowListener listener) {
        this.mOnBtnPurchaseNowListener = listener;
    }

    @OnClick({R.id.iv_sku_close, R.id.btn_sku_add_cart, R.id.btn_sku_purchase, R.id.btn_sku_sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sku_close:
                dismiss();
                break;
            case R.id.btn_sku_add_cart:
                addCart();
                break;
            case R.id.btn_sku_purchase:
                gotoOrderConfirmPage();
                break;
            case R.id.btn_sku_sumbit:
                // The submit button is shown whenever fromPage isn't 1020, yet it acts only for
                // 1021; for other values the tap does nothing.
                if (fromPage == 1021) {
                    if (actionType == ProductDetailActivity.ACTION_ADD_TO_CART) {
                        addCart();
                    } else {
                        gotoOrderConfirmPage();
                    }
                }
                break;
        }
    }

    /**
     * Checks run in order: a SKU must be selected, the stepper text must be non-empty and the
     * count must be from 1 to the SKU's stock. E.g. with stock 5, 0 or 6 is rejected with a toast
     * and the sheet stays open, while 3 is reported as a buy-now of three.
     */
    private void gotoOrderConfirmPage() {
        if (selectedSkuBean == null) {
            ToastUtils.show("请选择商品规格");
            return;
        }
        String quantity = skuPlusMinusView.getNum();
        if (TextUtils.isEmpty(quantity)) {
            ToastUtils.show("请输入购买商品的数量");
            return;
        }
        int number = Integer.parseInt(quantity);
        if (number <= 0 || number > selectedSkuBean.getQty()) {
            ToastUtils.show("商品数量超出库存，请修改数量");
            return;
        }
        if (mOnBtnPurchaseNowListener != null) {
            mOnBtnPurchaseNowListener.onPurchaseNow(OrderConfirmActivity.ACTION_BUY_NOW, shopSno, productDetailBean.getProductSno(),
                    selectedSkuBean.getSku(), number);
        }
        // The sheet closes after the checks pass, whether or not a listener was called.
        dismiss();
    }

    /**
     * Uses the same three checks as gotoOrderConfirmPage before sending anything.
     */
    private void addCart() {
        if (selectedSkuBean == null) {
            ToastUtils.show("请选择商品规格");
            return;
        }
        String quantity = skuPlusMinusView.getNum();
        if (TextUtils.isEmpty(quantity)) {
            ToastUtils.show("请输入购买商品的数量");
            return;
        }
        int number = Integer.parseInt(quantity);
        if (number <= 0 || number > selectedSkuBean.getQty()) {
            ToastUtils.show("商品数量超出库存，请修改数量");
            return;
        }
        // The loading dialog shown here is hidden in both onSuccess and onFailure.
        LoadingDialog.show(mActivity);
        // The request body starts from the auth header map and adds productSno, sku and qty.
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("productSno", productDetailBean.getProductSno());
        params.put("sku", selectedSkuBean.getSku());
        params.put("qty", number);
        // The path doubles as the key onSuccess switches on, so both strings must stay equal.
        NetworkRequest.postParams(mActivity, TAG, "api/uapp/salecarinfo/add", params, this);
    }

    @Override
    public void onSuccess(String url, int code, JsonObject result, String responseString) {
        // Responses are matched by request path; only the cart add is handled.
        switch (url) {
            case "api/uapp/salecarinfo/add":
                LoadingDialog.dismissDialog();
                // Other codes hide the loading dialog but leave the sheet open so the user can try
                // again.
                if (code == 200) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String error_msg) {
        // A failed request only hides the loading dialog; the selection and count are kept.
        LoadingDialog.dismissDialog();
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields and click listeners bound in onCreateView; unbinder is null if
        // the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
