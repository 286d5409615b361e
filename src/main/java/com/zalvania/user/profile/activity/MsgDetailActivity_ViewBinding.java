/*
 * Butter Knife binding that fills the message screen's three text fields from `source`. There are
 * no click targets, so `unbind` only clears the fields, and a second call throws.
 */
package com.zalvania.user.profile.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class MsgDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MsgDetailActivity target;

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
    // Searches the activity's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSimpleMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_simple_msg_title, "field 'tvSimpleMsgTitle'", TextView.class);
    target.tvSimpleMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_simple_msg_time, "field 'tvSimpleMsgTime'", TextView.class);
    target.tvSimpleMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_simple_msg_content, "field 'tvSimpleMsgContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` first is what makes a repeated `unbind` throw.
    this.target = null;

    target.tvSimpleMsgTitle = null;
    target.tvSimpleMsgTime = null;
    target.tvSimpleMsgContent = null;

    super.unbind();
  }
}
