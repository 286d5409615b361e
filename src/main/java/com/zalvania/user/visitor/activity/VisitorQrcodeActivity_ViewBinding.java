/*
 * Connects VisitorQrcodeActivity's view fields and its two buttons to the layout, on top of the
 * base activity's bindings. The constructor finds each required view by id, which fails if the
 * view is missing, writes the views straight into the activity's fields, and gives both buttons
 * debouncing listeners that call onViewClicked. unbind undoes all of this and may run only once.
 */
package com.zalvania.user.visitor.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class VisitorQrcodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VisitorQrcodeActivity target;

  private View saveButton;
  private View shareButton;

  @UiThread
  public VisitorQrcodeActivity_ViewBinding(VisitorQrcodeActivity target) {
    // With this constructor the views are looked up under the window's decor view, so the search
    // covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorQrcodeActivity_ViewBinding(final VisitorQrcodeActivity target, View source) {
    // The base binding is set up first.
    super(target, source);

    this.target = target;

    View view;
    target.llQrcode = Utils.findRequiredViewAsType(source, R.id.ll_visitor_qrcode, "field 'llQrcode'", LinearLayout.class);
    target.ivVisitorQrcode = Utils.findRequiredViewAsType(source, R.id.iv_visitor_qrcode, "field 'ivVisitorQrcode'", ImageView.class);
    target.tvVisitorQrcodeAddress = Utils.findRequiredViewAsType(source, R.id.tv_visitor_qrcode_address, "field 'tvVisitorQrcodeAddress'", TextView.class);
    target.tvVisitorQrcodeExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_visitor_qrcode_expire_time, "field 'tvVisitorQrcodeExpireTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_visitor_qrcode_save, "method 'onViewClicked'");
    saveButton = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // does not start two captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_visitor_qrcode_share, "method 'onViewClicked'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VisitorQrcodeActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llQrcode = null;
    target.ivVisitorQrcode = null;
    target.tvVisitorQrcodeAddress = null;
    target.tvVisitorQrcodeExpireTime = null;

    // Removing the listeners drops their references to the activity before the button fields are
    // cleared.
    saveButton.setOnClickListener(null);
    saveButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
