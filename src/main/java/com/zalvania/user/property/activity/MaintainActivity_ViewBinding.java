/*
 * Connects MaintainActivity's annotated fields to the views in its layout and wires four clickable
 * views to its onViewClicked. The constructor looks up each required view by ID and casts it to
 * the field's type. For the clickable views it also installs a DebouncingOnClickListener that
 * forwards the click. unbind reverses this: it nulls every field, detaches each listener, then
 * lets the base class clear its own bindings.
 */
package com.zalvania.user.property.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class MaintainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind is detected and refused.
   */
  private MaintainActivity target;

  /**
   * The four clickable views are kept so unbind can detach their listeners.
   */
  private View viewConfirm;

  private View viewAddress;

  private View viewType;

  private View viewSubmit;

  @UiThread
  public MaintainActivity_ViewBinding(MaintainActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintainActivity_ViewBinding(final MaintainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the ID is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_title_bar_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_title_bar_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    // The debouncing listener drops rapid repeated clicks before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMaintainContent = Utils.findRequiredViewAsType(source, R.id.et_maintain_content, "field 'etMaintainContent'", EditText.class);
    target.snplMaintain = Utils.findRequiredViewAsType(source, R.id.snpl_maintain_photos, "field 'snplMaintain'", BGASortableNinePhotoLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_maintain_type, "field 'tvMaintainType' and method 'onViewClicked'");
    target.tvMaintainType = Utils.castView(view, R.id.tv_maintain_type, "field 'tvMaintainType'", TextView.class);
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_maintain_address, "field 'tvMaintainAddress' and method 'onViewClicked'");
    target.tvMaintainAddress = Utils.castView(view, R.id.tv_maintain_address, "field 'tvMaintainAddress'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMaintainUser = Utils.findRequiredViewAsType(source, R.id.et_maintain_user, "field 'etMaintainUser'", EditText.class);
    target.etMaintainPhone = Utils.findRequiredViewAsType(source, R.id.et_maintain_phone, "field 'etMaintainPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_maintain, "field 'btnMaintain' and method 'onViewClicked'");
    target.btnMaintain = Utils.castView(view, R.id.btn_maintain, "field 'btnMaintain'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MaintainActivity target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.etMaintainContent = null;
    target.snplMaintain = null;
    target.tvMaintainType = null;
    target.tvMaintainAddress = null;
    target.etMaintainUser = null;
    target.etMaintainPhone = null;
    target.btnMaintain = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    // The base class clears its bindings after this subclass has cleared its own.
    super.unbind();
  }
}
