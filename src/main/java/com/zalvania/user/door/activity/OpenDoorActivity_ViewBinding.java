/*
 * Connects OpenDoorActivity's fields and click handler to views in its layout, and detaches them
 * again. The constructor finds the lock text view and the recycler view by id, failing if either
 * is missing. It also sends debounced clicks on the lock view to onViewClicked. unbind may run
 * only once: it nulls the fields, removes the listener, then lets the base class clear its own
 * bindings.
 */
package com.zalvania.user.door.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class OpenDoorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OpenDoorActivity activity;

  private View lockView;

  @UiThread
  public OpenDoorActivity_ViewBinding(OpenDoorActivity activity) {
    // Searches for views from the window's decor view as the root.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OpenDoorActivity_ViewBinding(OpenDoorActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_door_lock, "field 'tvDoorLock' and method 'onViewClicked'");
    activity.tvDoorLock = Utils.castView(view, R.id.tv_door_lock, "field 'tvDoorLock'", TextView.class);
    // Kept so unbind can remove the click listener later.
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked();
      }
    });
    activity.rvDoor = Utils.findRequiredViewAsType(source, R.id.rv_door, "field 'rvDoor'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OpenDoorActivity activity = this.activity;
    // A second unbind fails here because the first one set activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tvDoorLock = null;
    activity.rvDoor = null;

    lockView.setOnClickListener(null);
    lockView = null;

    super.unbind();
  }
}
