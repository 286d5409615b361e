/*
 * Wires ProductSkuDialog's view fields and click handler to its inflated layout. The constructor
 * runs on the UI thread when the dialog binds its view. It looks up each view by id, stores it in
 * the dialog's field and gives the four clickable views listeners that all call onViewClicked.
 * unbind reverses this and may run only once.
 */
package com.zalvania.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.widget.CicleAddAndSubView;
import com.zalvania.user.widget.LabelsView;

public class ProductSkuDialog_ViewBinding implements Unbinder {
  private ProductSkuDialog target;

  /**
   * Clickable views are kept here so unbind can remove their listeners; the close icon has no
   * field in the dialog and is kept only here.
   */
  private View viewAddCart;

  private View viewPurchase;

  private View viewSumbit;

  private View viewClose;

  @UiThread
  public ProductSkuDialog_ViewBinding(final ProductSkuDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or the view has another type, so layout
    // and fields must be changed together.
    target.ivSkuLogo = Utils.findRequiredViewAsType(source, R.id.iv_sku_logo, "field 'ivSkuLogo'", ImageView.class);
    target.tvSkuProductName = Utils.findRequiredViewAsType(source, R.id.tv_sku_product_name, "field 'tvSkuProductName'", TextView.class);
    target.tvSkuProductFlag = Utils.findRequiredViewAsType(source, R.id.tv_sku_product_flag, "field 'tvSkuProductFlag'", TextView.class);
    target.tvSkuSellingPrice = Utils.findRequiredViewAsType(source, R.id.tv_sku_selling_price, "field 'tvSkuSellingPrice'", TextView.class);
    target.attributeView = Utils.findRequiredViewAsType(source, R.id.labels_sku, "field 'attributeView'", LabelsView.class);
    target.tvSkuQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sku_quantity, "field 'tvSkuQuantity'", TextView.class);
    target.skuPlusMinusView = Utils.findRequiredViewAsType(source, R.id.sku_plus_minus_view, "field 'skuPlusMinusView'", CicleAddAndSubView.class);
    view = Utils.findRequiredView(source, R.id.btn_sku_add_cart, "field 'btnAddCart' and method 'onViewClicked'");
    target.btnAddCart = Utils.castView(view, R.id.btn_sku_add_cart, "field 'btnAddCart'", Button.class);
    viewAddCart = view;
    // Debouncing listeners ignore a repeat click that arrives before the previous one has been
    // handled, so a quick double tap on add to cart reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sku_purchase, "field 'btnPurchase' and method 'onViewClicked'");
    target.btnPurchase = Utils.castView(view, R.id.btn_sku_purchase, "field 'btnPurchase'", Button.class);
    viewPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sku_sumbit, "field 'btnSumbit' and method 'onViewClicked'");
    target.btnSumbit = Utils.castView(view, R.id.btn_sku_sumbit, "field 'btnSumbit'", Button.class);
    viewSumbit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSukBtns = Utils.findRequiredViewAsType(source, R.id.ll_sku_btns, "field 'llSukBtns'", LinearLayout.class);
    // The close icon is looked up only for its click, which onViewClicked maps to dismiss.
    view = Utils.findRequiredView(source, R.id.iv_sku_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSkuDialog target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to views of a layout that is being
    // destroyed.
    target.ivSkuLogo = null;
    target.tvSkuProductName = null;
    target.tvSkuProductFlag = null;
    target.tvSkuSellingPrice = null;
    target.attributeView = null;
    target.tvSkuQuantity = null;
    target.skuPlusMinusView = null;
    target.btnAddCart = null;
    target.btnPurchase = null;
    target.btnSumbit = null;
    target.llSukBtns = null;

    // Listeners are removed so the views no longer hold the dialog through the target reference.
    viewAddCart.setOnClickListener(null);
    viewAddCart = null;
    viewPurchase.setOnClickListener(null);
    viewPurchase = null;
    viewSumbit.setOnClickListener(null);
    viewSumbit = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
