/*
 * Binds the ten view fields of ShopHomeActivity by looking up each id in a source view, and sets
 * them back to null on unbind. The one-argument constructor uses the activity's window decor view
 * as the source. The base binding runs first so its own views are bound before these. unbind may
 * be called once; a second call throws.
 */
package com.zalvania.user.crossborder.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class ShopHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShopHomeActivity target;

    @UiThread
    public ShopHomeActivity_ViewBinding(ShopHomeActivity target) {
        // The decor view spans the whole window, so any id in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopHomeActivity_ViewBinding(ShopHomeActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id makes binding fail at once, naming the field in the message, instead of
        // leaving the field null.
        target.viewTitleBar = Utils.findRequiredView(source, R.id.view_title_bar, "field 'viewTitleBar'");
        // The AsType lookups also check that the view is of the class given.
        target.ivSupermarketHeaderLogobg = Utils.findRequiredViewAsType(source, R.id.iv_supermarket_header_logobg, "field 'ivSupermarketHeaderLogobg'", ImageView.class);
        target.tvSupermarketHeaderName = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_header_name, "field 'tvSupermarketHeaderName'", TextView.class);
        target.ivSupermarketHeaderLogo = Utils.findRequiredViewAsType(source, R.id.iv_supermarket_header_logo, "field 'ivSupermarketHeaderLogo'", ImageView.class);
        target.tvSupermarketHeaderAddress = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_header_address, "field 'tvSupermarketHeaderAddress'", TextView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout_supermarket, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCtbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing, "field 'mCtbarLayout'", CollapsingToolbarLayout.class);
        target.rvSupermarketCategory = Utils.findRequiredViewAsType(source, R.id.rv_supermarket_category, "field 'rvSupermarketCategory'", RecyclerView.class);
        target.rvSupermarketProduct = Utils.findRequiredViewAsType(source, R.id.rv_supermarket_product, "field 'rvSupermarketProduct'", RecyclerView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        ShopHomeActivity target = this.target;
        // A null target marks this binding as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity keeps no views after unbind; the base binding
        // clears its own last.
        target.viewTitleBar = null;
        target.ivSupermarketHeaderLogobg = null;
        target.tvSupermarketHeaderName = null;
        target.ivSupermarketHeaderLogo = null;
        target.tvSupermarketHeaderAddress = null;
        target.mAppBarLayout = null;
        target.mCtbarLayout = null;
        target.rvSupermarketCategory = null;
        target.rvSupermarketProduct = null;
        target.coordinatorLayout = null;

        super.unbind();
    }
}
