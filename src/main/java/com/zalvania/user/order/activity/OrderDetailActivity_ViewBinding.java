/*
 * Finds each order detail view in the given root and stores it in the matching field of
 * OrderDetailActivity, after the base binding has done its share. Four views also get click
 * listeners, and each forwards the tapped view to the activity's onViewClicked(View). unbind
 * reverses this: it clears the fields, detaches the listeners and then lets the base binding undo
 * its own work. A second unbind call throws because target is already null.
 */
package com.zalvania.user.order.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

/**
 * Binds the order detail views and the service, cancel, pay and confirm-receipt clicks on top of the
 * title bar bound by BaseActivity_ViewBinding.
 */
public class OrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields. It is set to null once unbind has run, and
   * that is how a repeat call is detected.
   */
  private OrderDetailActivity target;

  /**
   * The cancel, pay, confirm and service views are kept only so unbind can detach their listeners.
   */
  private View viewTvOrderDetailCancle;

  private View viewTvOrderDetailPay;

  private View viewTvOrderDetailConfirm;

  /**
   * The service button has no field on the activity, so this is the only reference to it.
   */
  private View viewBtnOrderDetailService;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    // The base binding runs first and binds the title bar before these fields are bound.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing
    // from the layout or the view has another type. A layout change therefore fails here at once
    // instead of showing up later as a null field.
    target.llOrderDetailOpertor = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_opertor, "field 'llOrderDetailOpertor'", LinearLayout.class);
    target.svOrderDetail = Utils.findRequiredViewAsType(source, R.id.sv_order_detail, "field 'svOrderDetail'", NestedScrollView.class);
    target.tvOrderDetailOrderno = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_orderno, "field 'tvOrderDetailOrderno'", TextView.class);
    target.tvOrderDetailCreatetime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_createtime, "field 'tvOrderDetailCreatetime'", TextView.class);
    target.tvOrderDetailPaytime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_paytime, "field 'tvOrderDetailPaytime'", TextView.class);
    target.tvOrderDetailReceivedTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_receivedtime, "field 'tvOrderDetailReceivedTime'", TextView.class);
    target.tvOrderDetailShopname = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_shopname, "field 'tvOrderDetailShopname'", TextView.class);
    target.rvOrderDetailProduct = Utils.findRequiredViewAsType(source, R.id.rv_order_detail_product, "field 'rvOrderDetailProduct'", RecyclerView.class);
    target.tvOrderDetailFright = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_fright, "field 'tvOrderDetailFright'", TextView.class);
    target.tvOrderDetailFrightType = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_fright_type, "field 'tvOrderDetailFrightType'", TextView.class);
    target.llTrackName = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_tracking_name, "field 'llTrackName'", LinearLayout.class);
    target.tvTrackName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_tracking_name, "field 'tvTrackName'", TextView.class);
    target.llTrackNum = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_tracking_num, "field 'llTrackNum'", LinearLayout.class);
    target.tvTrackNum = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_tracking_num, "field 'tvTrackNum'", TextView.class);
    target.tvOrderDetailMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_money, "field 'tvOrderDetailMoney'", TextView.class);
    target.tvOrderDetailUsername = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_username, "field 'tvOrderDetailUsername'", TextView.class);
    target.tvOrderDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_phone, "field 'tvOrderDetailPhone'", TextView.class);
    target.tvOrderDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address, "field 'tvOrderDetailAddress'", TextView.class);
    // The description names both the field and the method because this one view serves both.
    // castView then checks its type on its own.
    view = Utils.findRequiredView(source, R.id.tv_order_detail_cancle, "field 'tvOrderCancle' and method 'onViewClicked'");
    target.tvOrderCancle = Utils.castView(view, R.id.tv_order_detail_cancle, "field 'tvOrderCancle'", TextView.class);
    viewTvOrderDetailCancle = view;
    // The debouncing listener drops a further click that arrives before the first click's
    // re-enable task runs. ButterKnife shares that flag across all such listeners, so a quick tap
    // on a second button can also be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons call the same method with the tapped view, so the activity has to tell
        // them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_detail_pay, "field 'tvOrderPay' and method 'onViewClicked'");
    target.tvOrderPay = Utils.castView(view, R.id.tv_order_detail_pay, "field 'tvOrderPay'", TextView.class);
    viewTvOrderDetailPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_detail_confirm, "field 'tvOrderConfirm' and method 'onViewClicked'");
    target.tvOrderConfirm = Utils.castView(view, R.id.tv_order_detail_confirm, "field 'tvOrderConfirm'", TextView.class);
    viewTvOrderDetailConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click, with no field on the activity, so the id lookup and the listener
    // are its only tie to the layout.
    view = Utils.findRequiredView(source, R.id.btn_order_detail_service, "method 'onViewClicked'");
    viewBtnOrderDetailService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrderDetailOpertor = null;
    target.svOrderDetail = null;
    target.tvOrderDetailOrderno = null;
    target.tvOrderDetailCreatetime = null;
    target.tvOrderDetailPaytime = null;
    target.tvOrderDetailReceivedTime = null;
    target.tvOrderDetailShopname = null;
    target.rvOrderDetailProduct = null;
    target.tvOrderDetailFright = null;
    target.tvOrderDetailFrightType = null;
    target.llTrackName = null;
    target.tvTrackName = null;
    target.llTrackNum = null;
    target.tvTrackNum = null;
    target.tvOrderDetailMoney = null;
    target.tvOrderDetailUsername = null;
    target.tvOrderDetailPhone = null;
    target.tvOrderDetailAddress = null;
    target.tvOrderCancle = null;
    target.tvOrderPay = null;
    target.tvOrderConfirm = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer hold it after unbind.
    viewTvOrderDetailCancle.setOnClickListener(null);
    viewTvOrderDetailCancle = null;
    viewTvOrderDetailPay.setOnClickListener(null);
    viewTvOrderDetailPay = null;
    viewTvOrderDetailConfirm.setOnClickListener(null);
    viewTvOrderDetailConfirm = null;
    viewBtnOrderDetailService.setOnClickListener(null);
    viewBtnOrderDetailService = null;

    // Called last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
