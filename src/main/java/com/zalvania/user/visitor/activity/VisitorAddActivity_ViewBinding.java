/*
 * Wires VisitorAddActivity's form. The constructor lets the base binding bind first, then looks up
 * each required view in source and stores it in the activity's field. Each clickable view is also
 * kept in a private field and given a DebouncingOnClickListener that calls
 * target.onViewClicked(View). unbind reverses this: it clears target, nulls the activity's fields,
 * removes each kept listener, and releases the base binding last.
 */
package com.zalvania.user.visitor.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

/**
 * Binds the visitor form and its clicks on top of the title bar bound by BaseActivity_ViewBinding.
 */
public class VisitorAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as released.
   */
  private VisitorAddActivity target;

  /**
   * The eight View fields from here down keep the clickable views, so unbind can still remove
   * their listeners after the activity's own fields are nulled.
   */
  private View viewCbVisitorAddMale;

  private View viewCbVisitorAddFemale;

  private View viewTvVisitorAddCommunity;

  private View viewTvVisitorAddFloor;

  private View viewTvVisitorAddStarttime;

  private View viewTvVisitorAddEndtime;

  private View viewTvVisitorAddProvince;

  private View viewBtnVisitorAdd;

  @UiThread
  public VisitorAddActivity_ViewBinding(VisitorAddActivity target) {
    // Binds against the window's decor view, so the activity must already have its content view; a
    // required view that isn't found makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorAddActivity_ViewBinding(final VisitorAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view: the view is found untyped, cast to its widget type, kept in
    // a field and given a listener.
    View view;
    // Text inputs such as name, phone, remark and car number are bound by type only and get no
    // listener.
    target.etVisitorAddName = Utils.findRequiredViewAsType(source, R.id.et_visitor_add_name, "field 'etVisitorAddName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_visitor_add_male, "field 'cbVisitorAddMale' and method 'onViewClicked'");
    target.cbVisitorAddMale = Utils.castView(view, R.id.cb_visitor_add_male, "field 'cbVisitorAddMale'", CheckBox.class);
    viewCbVisitorAddMale = view;
    // Every clickable view shares one handler, onViewClicked(View), which must tell them apart by
    // the clicked view. The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_visitor_add_female, "field 'cbVisitorAddFemale' and method 'onViewClicked'");
    target.cbVisitorAddFemale = Utils.castView(view, R.id.cb_visitor_add_female, "field 'cbVisitorAddFemale'", CheckBox.class);
    viewCbVisitorAddFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVisitorAddPhone = Utils.findRequiredViewAsType(source, R.id.et_visitor_add_phone, "field 'etVisitorAddPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_visitor_add_community, "field 'tvVisitorAddCommunity' and method 'onViewClicked'");
    target.tvVisitorAddCommunity = Utils.castView(view, R.id.tv_visitor_add_community, "field 'tvVisitorAddCommunity'", TextView.class);
    viewTvVisitorAddCommunity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visitor_add_floor, "field 'tvVisitorAddFloor' and method 'onViewClicked'");
    target.tvVisitorAddFloor = Utils.castView(view, R.id.tv_visitor_add_floor, "field 'tvVisitorAddFloor'", TextView.class);
    viewTvVisitorAddFloor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVisitorAddRemark = Utils.findRequiredViewAsType(source, R.id.et_visitor_add_remark, "field 'etVisitorAddRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_visitor_add_starttime, "field 'tvVisitorAddStarttime' and method 'onViewClicked'");
    target.tvVisitorAddStarttime = Utils.castView(view, R.id.tv_visitor_add_starttime, "field 'tvVisitorAddStarttime'", TextView.class);
    viewTvVisitorAddStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visitor_add_endtime, "field 'tvVisitorAddEndtime' and method 'onViewClicked'");
    target.tvVisitorAddEndtime = Utils.castView(view, R.id.tv_visitor_add_endtime, "field 'tvVisitorAddEndtime'", TextView.class);
    viewTvVisitorAddEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id and field name follow different patterns here, so the error text names tvProvince,
    // matching the field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_visitor_add_province, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tv_visitor_add_province, "field 'tvProvince'", TextView.class);
    viewTvVisitorAddProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVisitorAddCarno = Utils.findRequiredViewAsType(source, R.id.et_visitor_add_carno, "field 'etVisitorAddCarno'", EditText.class);
    // The submit button goes to the same onViewClicked(View) as the form rows.
    view = Utils.findRequiredView(source, R.id.btn_visitor_add, "field 'btnVisitorAdd' and method 'onViewClicked'");
    target.btnVisitorAdd = Utils.castView(view, R.id.btn_visitor_add, "field 'btnVisitorAdd'", Button.class);
    viewBtnVisitorAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisitorAddActivity target = this.target;
    // A second unbind throws here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVisitorAddName = null;
    target.cbVisitorAddMale = null;
    target.cbVisitorAddFemale = null;
    target.etVisitorAddPhone = null;
    target.tvVisitorAddCommunity = null;
    target.tvVisitorAddFloor = null;
    target.etVisitorAddRemark = null;
    target.tvVisitorAddStarttime = null;
    target.tvVisitorAddEndtime = null;
    target.tvProvince = null;
    target.etVisitorAddCarno = null;
    target.btnVisitorAdd = null;

    // Listeners are removed through the kept views because the activity's fields were nulled just
    // above.
    viewCbVisitorAddMale.setOnClickListener(null);
    viewCbVisitorAddMale = null;
    viewCbVisitorAddFemale.setOnClickListener(null);
    viewCbVisitorAddFemale = null;
    viewTvVisitorAddCommunity.setOnClickListener(null);
    viewTvVisitorAddCommunity = null;
    viewTvVisitorAddFloor.setOnClickListener(null);
    viewTvVisitorAddFloor = null;
    viewTvVisitorAddStarttime.setOnClickListener(null);
    viewTvVisitorAddStarttime = null;
    viewTvVisitorAddEndtime.setOnClickListener(null);
    viewTvVisitorAddEndtime = null;
    viewTvVisitorAddProvince.setOnClickListener(null);
    viewTvVisitorAddProvince = null;
    viewBtnVisitorAdd.setOnClickListener(null);
    viewBtnVisitorAdd = null;

    // The base binding is released after this class's own views.
    super.unbind();
  }
}
