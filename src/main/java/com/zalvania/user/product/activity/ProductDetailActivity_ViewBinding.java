/*
 * Connects ProductDetailActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each required view under the given root, stores it in the activity, and
 * wraps the four bottom-bar buttons in debouncing listeners that forward to onViewClicked. Those
 * four buttons are also kept here so unbind can detach their listeners. unbind clears every field
 * the constructor set, then calls the base unbind, and may run only once.
 */
package com.zalvania.user.product.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class ProductDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private ProductDetailActivity target;

  private View viewProductCart;

  private View viewProductBuy;

  private View viewProductAddShopCar;

  private View viewProductService;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field or method in that error.
    target.viewTitleBar = Utils.findRequiredView(source, R.id.view_title_bar, "field 'viewTitleBar'");
    target.bannerProductDetail = Utils.findRequiredViewAsType(source, R.id.banner_product_detail, "field 'bannerProductDetail'", BGABanner.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_shopname, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_shopaddress, "field 'tvShopAddress'", TextView.class);
    target.ivShopIcon = Utils.findRequiredViewAsType(source, R.id.iv_product_detail_shopicon, "field 'ivShopIcon'", ImageView.class);
    target.tvProductDetailName = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_name, "field 'tvProductDetailName'", TextView.class);
    target.tvProductDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_price, "field 'tvProductDetailPrice'", TextView.class);
    target.tvProductDetailFlag = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_flag, "field 'tvProductDetailFlag'", TextView.class);
    target.tvProductDetailDesc = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_desc, "field 'tvProductDetailDesc'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_product_detail_img, "field 'ivImg'", ImageView.class);
    target.rvProductDetailList = Utils.findRequiredViewAsType(source, R.id.rv_product_detail_list, "field 'rvProductDetailList'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Each clickable view is kept in a field so unbind can remove its listener later; all four
    // forward to the same onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_product_cart, "method 'onViewClicked'");
    viewProductCart = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open two
    // pages or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_service, "method 'onViewClicked'");
    viewProductService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_buy, "method 'onViewClicked'");
    viewProductBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_addShopCar, "method 'onViewClicked'");
    viewProductAddShopCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views so the activity no longer references them after
    // unbind.
    target.viewTitleBar = null;
    target.bannerProductDetail = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.ivShopIcon = null;
    target.tvProductDetailName = null;
    target.tvProductDetailPrice = null;
    target.tvProductDetailFlag = null;
    target.tvProductDetailDesc = null;
    target.ivImg = null;
    target.rvProductDetailList = null;
    target.scrollView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewProductCart.setOnClickListener(null);
    viewProductCart = null;
    viewProductService.setOnClickListener(null);
    viewProductService = null;
    viewProductBuy.setOnClickListener(null);
    viewProductBuy = null;
    viewProductAddShopCar.setOnClickListener(null);
    viewProductAddShopCar = null;

    super.unbind();
  }
}
