/*
 * Binds AddressListActivity's RecyclerView field and sends taps on the add button to
 * onViewClicked, debouncing repeated taps. unbind clears the field and the listener, and throws if
 * called twice.
 */
package com.zalvania.user.address.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class AddressListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddressListActivity target;

    /**
     * Kept so unbind can remove the add button's listener.
     */
    private View viewAddressAdd;

    @UiThread
    public AddressListActivity_ViewBinding(AddressListActivity target) {
        // Searches the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a RecyclerView.
        target.rvAddressManage = Utils.findRequiredViewAsType(source, R.id.rv_address_manage, "field 'rvAddressManage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_address_add, "method 'onViewClicked'");
        viewAddressAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddressListActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rvAddressManage = null;

        // Removes the listener so the button no longer refers to the activity.
        viewAddressAdd.setOnClickListener(null);
        viewAddressAdd = null;

        super.unbind();
    }
}
