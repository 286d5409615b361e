/*
 * Connects AddressEditActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it in the
 * activity. The detail field and the confirm button get listeners that forward to onViewClicked.
 * unbind clears all of this once, and a second call throws.
 */
package com.zalvania.user.address.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class AddressEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddressEditActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewAddressConfirm;
    private View viewAddressEditDetail;

    @UiThread
    public AddressEditActivity_ViewBinding(AddressEditActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.tvAddressEditAddr = Utils.findRequiredViewAsType(source, R.id.tv_address_edit_addr, "field 'tvAddressEditAddr'", TextView.class);
        // The detail view is both a bound field and a click target, so it is found once, then cast
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_address_edit_detail, "field 'tvAddressEditDetail' and method 'onViewClicked'");
        target.tvAddressEditDetail = Utils.castView(view, R.id.tv_address_edit_detail, "field 'tvAddressEditDetail'", TextView.class);
        viewAddressEditDetail = view;
        // The debouncing listener collapses rapid repeated taps into one call of onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etAddressEditLinkman = Utils.findRequiredViewAsType(source, R.id.et_address_edit_linkman, "field 'etAddressEditLinkman'", EditText.class);
        target.rgAddress = Utils.findRequiredViewAsType(source, R.id.rg_address, "field 'rgAddress'", RadioGroup.class);
        target.rbAddressMan = Utils.findRequiredViewAsType(source, R.id.rb_address_man, "field 'rbAddressMan'", RadioButton.class);
        target.rbAddressWoman = Utils.findRequiredViewAsType(source, R.id.rb_address_woman, "field 'rbAddressWoman'", RadioButton.class);
        target.etAddressEditPhone = Utils.findRequiredViewAsType(source, R.id.et_address_edit_phone, "field 'etAddressEditPhone'", EditText.class);
        target.cbAddressIsdefault = Utils.findRequiredViewAsType(source, R.id.cb_address_isdefault, "field 'cbAddressIsdefault'", CheckBox.class);
        // The confirm button is only a click target, so no activity field holds it.
        view = Utils.findRequiredView(source, R.id.btn_address_confirm, "method 'onViewClicked'");
        viewAddressConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddressEditActivity target = this.target;
        // Guards against a second unbind, after which target is already null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvAddressEditAddr = null;
        target.tvAddressEditDetail = null;
        target.etAddressEditLinkman = null;
        target.rgAddress = null;
        target.rbAddressMan = null;
        target.rbAddressWoman = null;
        target.etAddressEditPhone = null;
        target.cbAddressIsdefault = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous classes.
        viewAddressEditDetail.setOnClickListener(null);
        viewAddressEditDetail = null;
        viewAddressConfirm.setOnClickListener(null);
        viewAddressConfirm = null;

        super.unbind();
    }
}
