/*
 * Looks up the home page views in the fragment's inflated layout and stores them in HomeFragment's
 * fields. It also wires sixteen entry views so that a click calls HomeFragment.onViewClicked with
 * the clicked view. Each clickable view is kept in a field of this binding as well, because unbind
 * needs it to remove the listener. The constructor must run once the layout exists. unbind may be
 * called only once, and after it the fragment's view fields are null.
 */
package com.zalvania.user.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zalvania.user.R;
import com.zalvania.user.widget.indicator.CircleIndicator;

/**
 * Binds the home page views and the location and entry clicks of the fragment. The notice pages
 * have their own binding (HomeFragment$NoticeViewPagerAdapter$ViewPagerViewHolder_ViewBinding).
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value is how unbind detects that the
   * bindings were already cleared.
   */
  private HomeFragment target;

  /**
   * The location view is also stored on the fragment as tvHomeLocation. The other fifteen click
   * views are kept only in this binding, for unbind.
   */
  private View viewTvHomeLocation;

  private View viewTvHomeCar;

  private View viewTvHomeReliefMall;

  private View viewTvHomeCrossBorder;

  private View viewTvHomeCulture;

  private View viewTvHouseTraffic;

  private View viewTvHouseTenement;

  private View viewTvHouseManage;

  private View viewTvHouseMaintain;

  private View viewTvHouseOpenDoor;

  private View viewTvHousePropertyPay;

  private View viewTvHouseExpress;

  private View viewTvHouseVisitor;

  private View viewTvHomeAir;

  private View viewTvHouseRailway;

  private View viewTvHouseJobphp;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'mBannerView'", BGABanner.class);
    // tv_home_location is both a field and a click source. It is found once as a plain View, cast
    // to TextView for the field, then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_home_location, "field 'tvHomeLocation' and method 'onViewClicked'");
    target.tvHomeLocation = Utils.castView(view, R.id.tv_home_location, "field 'tvHomeLocation'", TextView.class);
    viewTvHomeLocation = view;
    // DebouncingOnClickListener drops a tap that comes while an earlier debounced click is still
    // pending, so a quick double tap calls onViewClicked once. Every entry shares this one method,
    // which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The records list, the refresh layout, the notice pager and its indicator are fields only,
    // with no click wiring.
    target.rvRecordsList = Utils.findRequiredViewAsType(source, R.id.rv_home_records, "field 'rvRecordsList'", RecyclerView.class);
    target.swHome = Utils.findRequiredViewAsType(source, R.id.sw_home, "field 'swHome'", SwipeRefreshLayout.class);
    target.vpNotice = Utils.findRequiredViewAsType(source, R.id.vp_home_notice, "field 'vpNotice'", ViewPager.class);
    target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'vpIndicator'", CircleIndicator.class);
    // From here on, each entry has no field on the fragment. Only the click is wired, and the view
    // is kept in this binding so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_home_car, "method 'onViewClicked'");
    viewTvHomeCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_relief_mall, "method 'onViewClicked'");
    viewTvHomeReliefMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_cross_border, "method 'onViewClicked'");
    viewTvHomeCrossBorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_culture, "method 'onViewClicked'");
    viewTvHomeCulture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_traffic, "method 'onViewClicked'");
    viewTvHouseTraffic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_tenement, "method 'onViewClicked'");
    viewTvHouseTenement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_manage, "method 'onViewClicked'");
    viewTvHouseManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_maintain, "method 'onViewClicked'");
    viewTvHouseMaintain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_open_door, "method 'onViewClicked'");
    viewTvHouseOpenDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_property_pay, "method 'onViewClicked'");
    viewTvHousePropertyPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_express, "method 'onViewClicked'");
    viewTvHouseExpress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_visitor, "method 'onViewClicked'");
    viewTvHouseVisitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_air, "method 'onViewClicked'");
    viewTvHomeAir = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_railway, "method 'onViewClicked'");
    viewTvHouseRailway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the sixteen click views. A new entry needs the same three steps: look up the view,
    // keep it in a field, set the listener. It also needs a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.tv_house_jobphp, "method 'onViewClicked'");
    viewTvHouseJobphp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is set to null, so the fragment's fields below can
    // still be cleared through it.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.tvHomeLocation = null;
    target.rvRecordsList = null;
    target.swHome = null;
    target.vpNotice = null;
    target.vpIndicator = null;

    // Removing each listener matters because every anonymous listener holds the fragment through
    // the captured target. The view field is then dropped too.
    viewTvHomeLocation.setOnClickListener(null);
    viewTvHomeLocation = null;
    viewTvHomeCar.setOnClickListener(null);
    viewTvHomeCar = null;
    viewTvHomeReliefMall.setOnClickListener(null);
    viewTvHomeReliefMall = null;
    viewTvHomeCrossBorder.setOnClickListener(null);
    viewTvHomeCrossBorder = null;
    viewTvHomeCulture.setOnClickListener(null);
    viewTvHomeCulture = null;
    viewTvHouseTraffic.setOnClickListener(null);
    viewTvHouseTraffic = null;
    viewTvHouseTenement.setOnClickListener(null);
    viewTvHouseTenement = null;
    viewTvHouseManage.setOnClickListener(null);
    viewTvHouseManage = null;
    viewTvHouseMaintain.setOnClickListener(null);
    viewTvHouseMaintain = null;
    viewTvHouseOpenDoor.setOnClickListener(null);
    viewTvHouseOpenDoor = null;
    viewTvHousePropertyPay.setOnClickListener(null);
    viewTvHousePropertyPay = null;
    viewTvHouseExpress.setOnClickListener(null);
    viewTvHouseExpress = null;
    viewTvHouseVisitor.setOnClickListener(null);
    viewTvHouseVisitor = null;
    viewTvHomeAir.setOnClickListener(null);
    viewTvHomeAir = null;
    viewTvHouseRailway.setOnClickListener(null);
    viewTvHouseRailway = null;
    viewTvHouseJobphp.setOnClickListener(null);
    viewTvHouseJobphp = null;
  }
}
