/*
 * Fills the activity's seven view fields after the base binding runs, looking up each id in the
 * given root view and casting it to the field's type. unbind nulls them again and can run only
 * once; a second call throws. The activity's handler checks the nulled buttons before using them.
 */
package com.zalvania.user.videotalk;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class VideoCallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoCallActivity target;

  @UiThread
  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCallActivity_ViewBinding(VideoCallActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, and the quoted
    // string names the field in that error.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.play, "field 'mSurfaceView'", SurfaceView.class);
    target.tvCallIn = Utils.findRequiredViewAsType(source, R.id.tv_call_in, "field 'tvCallIn'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pd_videotalk, "field 'mProgressBar'", ProgressBar.class);
    target.mRejectBtn = Utils.findRequiredViewAsType(source, R.id.tv_call_refuse, "field 'mRejectBtn'", TextView.class);
    target.mAnswerBtn = Utils.findRequiredViewAsType(source, R.id.tv_call_connect, "field 'mAnswerBtn'", TextView.class);
    target.mHangUpBtn = Utils.findRequiredViewAsType(source, R.id.tv_call_hangup, "field 'mHangUpBtn'", TextView.class);
    target.llUnlock = Utils.findRequiredViewAsType(source, R.id.ll_unlock, "field 'llUnlock'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.tvCallIn = null;
    target.mProgressBar = null;
    target.mRejectBtn = null;
    target.mAnswerBtn = null;
    target.mHangUpBtn = null;
    target.llUnlock = null;

    super.unbind();
  }
}
