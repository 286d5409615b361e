/*
 * Wires TenementDetailActivity's views by id from the source view and attaches click listeners to
 * the pass and refuse buttons. Each text, layout and step-view field is looked up with
 * findRequiredViewAsType, which throws if the id is missing or the type differs. The two buttons
 * are also kept in passView and refuseView so unbind can detach their listeners. Both listeners
 * forward to onViewClicked, which tells them apart by view id. unbind nulls every bound field,
 * removes both listeners and may run only once.
 */
package com.zalvania.user.tenement.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyachi.stepview.HorizontalStepView;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class TenementDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TenementDetailActivity target;

  /**
   * Kept only so unbind can remove the listener after the activity's button field has been nulled.
   */
  private View passView;
  private View refuseView;

  @UiThread
  public TenementDetailActivity_ViewBinding(TenementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TenementDetailActivity_ViewBinding(final TenementDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for both buttons: each is found once, cast into the activity field, kept for unbind,
    // then given its listener.
    View view;
    target.tvTenementDetailNameContent = Utils.findRequiredViewAsType(source, R.id.tv_tenement_detail_name_content, "field 'tvTenementDetailNameContent'", TextView.class);
    target.tvTenementDetailAddressContent = Utils.findRequiredViewAsType(source, R.id.tv_tenement_detail_address_content, "field 'tvTenementDetailAddressContent'", TextView.class);
    target.tvTenementDetailCheckinContent = Utils.findRequiredViewAsType(source, R.id.tv_tenement_detail_checkin_content, "field 'tvTenementDetailCheckinContent'", TextView.class);
    target.tvTenementDetailCheckoutContent = Utils.findRequiredViewAsType(source, R.id.tv_tenement_detail_checkout_content, "field 'tvTenementDetailCheckoutContent'", TextView.class);
    target.rlCheckoutTime = Utils.findRequiredViewAsType(source, R.id.rl_tenement_detail_checkout, "field 'rlCheckoutTime'", RelativeLayout.class);
    target.tvTenementDetailIdentityContent = Utils.findRequiredViewAsType(source, R.id.tv_tenement_detail_identity_content, "field 'tvTenementDetailIdentityContent'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", HorizontalStepView.class);
    // The description names both the field and the click method, so the error for a missing view
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.btn_tenement_pass, "field 'btnTenementPass' and method 'onViewClicked'");
    target.btnTenementPass = Utils.castView(view, R.id.btn_tenement_pass, "field 'btnTenementPass'", Button.class);
    passView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a fast double tap sends one approve request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tenement_refuse, "field 'btnTenementRefuse' and method 'onViewClicked'");
    target.btnTenementRefuse = Utils.castView(view, R.id.btn_tenement_refuse, "field 'btnTenementRefuse'", Button.class);
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TenementDetailActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTenementDetailNameContent = null;
    target.tvTenementDetailAddressContent = null;
    target.tvTenementDetailCheckinContent = null;
    target.tvTenementDetailCheckoutContent = null;
    target.rlCheckoutTime = null;
    target.tvTenementDetailIdentityContent = null;
    target.stepView = null;
    target.btnTenementPass = null;
    target.btnTenementRefuse = null;

    // Removing the listeners stops the buttons from calling into the activity after unbinding.
    passView.setOnClickListener(null);
    passView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;

    super.unbind();
  }
}
