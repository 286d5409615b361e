/*
 * Wires SettingActivity to its layout. Two labels are looked up into its fields, and four
 * clickable views are routed to onViewClicked, which tells them apart by view id. Each clickable
 * view is also held in a field here so that unbind can remove its listener and drop the reference.
 * unbind may run only once, and the base class binds and unbinds the views it owns.
 */
package com.zalvania.user.profile.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  /**
   * Kept only so unbind can detach the click listener; the three view fields below serve the same
   * purpose.
   */
  private View viewClearCache;

  private View viewFeedback;

  private View viewVersion;

  private View viewLogout;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvSettingClearCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_cache, "field 'tvSettingClearCache'", TextView.class);
    target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
    // Required: if the layout lacks this id, a view lookup exception is thrown, with a message
    // naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_setting_clear_cache, "method 'onViewClicked'");
    viewClearCache = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread
    // re-enables clicks, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_version, "method 'onViewClicked'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logout button shares the same handler as the three rows above.
    view = Utils.findRequiredView(source, R.id.btn_profile_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind fails the null check above.
    this.target = null;

    target.tvSettingClearCache = null;
    target.tvSettingVersion = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;

    super.unbind();
  }
}
