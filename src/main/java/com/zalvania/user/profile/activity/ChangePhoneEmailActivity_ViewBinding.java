/*
 * Finds the phone and email form views of ChangePhoneEmailActivity in the given root and stores
 * them in its fields. Clicks on the code and submit buttons are routed to onViewClicked(View).
 * unbind clears those fields, detaches both listeners and then runs the base unbind; a second call
 * throws because target is already null.
 */
package com.zalvania.user.profile.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

/**
 * Binds the ChangePhoneEmailActivity views and click handlers, and undoes both in unbind.
 */
public class ChangePhoneEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePhoneEmailActivity target;

  private View viewBtnChangeCode;

  private View viewBtnChangeSubmit;

  @UiThread
  public ChangePhoneEmailActivity_ViewBinding(ChangePhoneEmailActivity target) {
    // Uses the window's decor view, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneEmailActivity_ViewBinding(final ChangePhoneEmailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both forms are bound whichever type is shown, so the layout must contain every id even when
    // one form is hidden.
    target.llChangePhone = Utils.findRequiredViewAsType(source, R.id.ll_change_phone, "field 'llChangePhone'", LinearLayout.class);
    target.etChangePhone = Utils.findRequiredViewAsType(source, R.id.et_change_phone, "field 'etChangePhone'", EditText.class);
    target.etChangeCode = Utils.findRequiredViewAsType(source, R.id.et_change_code, "field 'etChangeCode'", EditText.class);
    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing or
    // the view has another type.
    view = Utils.findRequiredView(source, R.id.btn_change_code, "field 'btnChangeCode' and method 'onViewClicked'");
    target.btnChangeCode = Utils.castView(view, R.id.btn_change_code, "field 'btnChangeCode'", Button.class);
    viewBtnChangeCode = view;
    // The debouncing listener drops a repeat click that comes before the first click's re-enable
    // task runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llChangeEmail = Utils.findRequiredViewAsType(source, R.id.ll_change_email, "field 'llChangeEmail'", LinearLayout.class);
    target.etChangeEmail = Utils.findRequiredViewAsType(source, R.id.et_change_email, "field 'etChangeEmail'", EditText.class);
    // The submit button has no field on the activity; this binding keeps the only reference, which
    // it needs to detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_change_submit, "method 'onViewClicked'");
    viewBtnChangeSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChangePhone = null;
    target.etChangePhone = null;
    target.etChangeCode = null;
    // btnChangeCode becomes null here, which is why the activity checks it before touching it in
    // late callbacks.
    target.btnChangeCode = null;
    target.llChangeEmail = null;
    target.etChangeEmail = null;

    // Detaching both listeners drops their captured reference to the activity.
    viewBtnChangeCode.setOnClickListener(null);
    viewBtnChangeCode = null;
    viewBtnChangeSubmit.setOnClickListener(null);
    viewBtnChangeSubmit = null;

    super.unbind();
  }
}
