/*
 * Butter Knife binding for the feedback screen. The constructor finds each required view under
 * `source`, assigns it to the activity's fields, and attaches debouncing click listeners that call
 * `onViewClicked` with the clicked view. `unbind` clears the fields and detaches those listeners,
 * and it may run only once.
 */
package com.zalvania.user.profile.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by `unbind`, which is how a second call is detected.
   */
  private FeedbackActivity target;

  /**
   * The two clickable views are kept so `unbind` can remove their listeners.
   */
  private View viewFeedbackBuilding;

  private View viewSimpleFeedback;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvFeedbackName = Utils.findRequiredViewAsType(source, R.id.tv_feedback_name, "field 'tvFeedbackName'", TextView.class);
    target.tvFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.tv_feedback_phone, "field 'tvFeedbackPhone'", TextView.class);
    target.tvFeedbackCommunity = Utils.findRequiredViewAsType(source, R.id.tv_feedback_community, "field 'tvFeedbackCommunity'", TextView.class);
    // The room label is both a bound field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_feedback_building, "field 'tvFeedbackBuilding' and method 'onViewClicked'");
    target.tvFeedbackBuilding = Utils.castView(view, R.id.tv_feedback_building, "field 'tvFeedbackBuilding'", TextView.class);
    viewFeedbackBuilding = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach
    // `onViewClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.snplFeedback = Utils.findRequiredViewAsType(source, R.id.snpl_feedback_photos, "field 'snplFeedback'", BGASortableNinePhotoLayout.class);
    // The submit button is click-only and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_simple_feedback, "method 'onViewClicked'");
    viewSimpleFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second `unbind` throws instead of failing on already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeedbackName = null;
    target.tvFeedbackPhone = null;
    target.tvFeedbackCommunity = null;
    target.tvFeedbackBuilding = null;
    target.etFeedback = null;
    target.snplFeedback = null;

    // Detaching the listeners drops their references to the activity.
    viewFeedbackBuilding.setOnClickListener(null);
    viewFeedbackBuilding = null;
    viewSimpleFeedback.setOnClickListener(null);
    viewSimpleFeedback = null;

    // The base class is unbound last, after this class's own views.
    super.unbind();
  }
}
