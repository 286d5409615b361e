/*
 * Binds PropertyPayActivity's fields to views in its layout and routes clicks on seven views to
 * its onViewClicked. Each clickable view is looked up once and cast into the activity's field
 * where one exists. It is also kept in a private field here so that unbind can detach its
 * listener. Views that are only displayed are looked up and cast in one step. unbind clears every
 * activity field and listener before the base class clears its own bindings, and may run only
 * once.
 */
package com.zalvania.user.property.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class PropertyPayActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private PropertyPayActivity target;

    /**
     * Kept only so that unbind can remove these views' click listeners; where the activity has a
     * matching field, both hold the same view.
     */
    private View confirmView;
    private View locView;
    private View communityView;
    private View floorView;
    private View yearView;
    private View agreementView;
    private View paymentView;

    @UiThread
    public PropertyPayActivity_ViewBinding(PropertyPayActivity target) {
        // Uses the activity's decor view as the root, so any view in the activity's window can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PropertyPayActivity_ViewBinding(final PropertyPayActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws an exception quoting this description if the id is missing, so a
        // layout mismatch shows up at binding time rather than as a null field later.
        view = Utils.findRequiredView(source, R.id.tv_title_bar_confirm,
                "field 'tvConfirm' and method 'onViewClicked'");
        // castView checks the type and names the field in its error if the view is not a TextView.
        target.tvConfirm = Utils.castView(view, R.id.tv_title_bar_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        // The debouncing listener ignores further clicks until the main thread runs its re-enable
        // step, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_property_loc,
                "field 'tvPropertyLoc' and method 'onViewClicked'");
        target.tvPropertyLoc = Utils.castView(view, R.id.tv_property_loc, "field 'tvPropertyLoc'", TextView.class);
        locView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_property_community,
                "field 'tvPropertyCommunity' and method 'onViewClicked'");
        target.tvPropertyCommunity = Utils.castView(view, R.id.tv_property_community, "field 'tvPropertyCommunity'", TextView.class);
        communityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_property_floor,
                "field 'tvPropertyFloor' and method 'onViewClicked'");
        target.tvPropertyFloor = Utils.castView(view, R.id.tv_property_floor, "field 'tvPropertyFloor'", TextView.class);
        floorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_property_year,
                "field 'tvPropertyYear' and method 'onViewClicked'");
        target.tvPropertyYear = Utils.castView(view, R.id.tv_property_year, "field 'tvPropertyYear'", TextView.class);
        yearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These four views take no clicks, so they are bound by type in one step and leave no
        // listener to remove later.
        target.tvPropertyCycle = Utils.findRequiredViewAsType(source, R.id.tv_property_cycle,
                "field 'tvPropertyCycle'", TextView.class);
        target.tvPropertyHouseArea = Utils.findRequiredViewAsType(source, R.id.tv_property_house_area,
                "field 'tvPropertyHouseArea'", TextView.class);
        target.tvCommunityMoney = Utils.findRequiredViewAsType(source, R.id.tv_community_money,
                "field 'tvCommunityMoney'", TextView.class);
        target.cbPropertyAgreement = Utils.findRequiredViewAsType(source, R.id.cb_property_agreement,
                "field 'cbPropertyAgreement'", CheckBox.class);

        // The agreement link and the pay button have no activity field; only a click listener is
        // bound, and onViewClicked tells them apart by id.
        view = Utils.findRequiredView(source, R.id.tv_property_payment_agreement, "method 'onViewClicked'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_property_payment, "method 'onViewClicked'");
        paymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PropertyPayActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no bound views after unbinding.
        target.tvConfirm = null;
        target.tvPropertyLoc = null;
        target.tvPropertyCommunity = null;
        target.tvPropertyFloor = null;
        target.tvPropertyYear = null;
        target.tvPropertyCycle = null;
        target.tvPropertyHouseArea = null;
        target.tvCommunityMoney = null;
        target.cbPropertyAgreement = null;

        // Each listener is removed before its stored reference is dropped, because once the field
        // is null the view can no longer be reached here.
        confirmView.setOnClickListener(null);
        confirmView = null;
        locView.setOnClickListener(null);
        locView = null;
        communityView.setOnClickListener(null);
        communityView = null;
        floorView.setOnClickListener(null);
        floorView = null;
        yearView.setOnClickListener(null);
        yearView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        paymentView.setOnClickListener(null);
        paymentView = null;

        // The base class is unbound last, after this class has cleared its own bindings.
        super.unbind();
    }
}
