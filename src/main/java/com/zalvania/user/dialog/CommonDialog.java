/*
 * Shows a centered dialog with a title and a message; its cancel button closes it and its OK
 * button calls back to the caller. onCreateView takes the title and message from the arguments and
 * binds the views before setting the text. onDestroyView releases the binding. The outside-touch
 * flag and the OK listener are plain fields read later, so callers set them before showing the
 * dialog, or for the listener, before the tap.
 */
package com.zalvania.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvania.user.R;

public class CommonDialog extends DialogFragment {
    public static final String PARAMS_COMMON_TITLE = "common_title";
    public static final String PARAMS_COMMON_MSG = "common_msg";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dialog_des)
    TextView tvDes;
    private String strTitle = "";
    private String strMsg = "";
    Unbinder unbinder;
    protected Activity mActivity;
    /**
     * May stay null, in which case OK does nothing, not even closing the dialog.
     */
    private onYesOnclickListener yesOnclickListener;

    private boolean onTouchOutside = false;

    public CommonDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams layoutParams = this.getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With a bundle but no title key, a fixed default title is used; with no bundle at
            // all, both texts stay empty.
            strTitle = bundle.getString(PARAMS_COMMON_TITLE, "提示");
            strMsg = bundle.getString(PARAMS_COMMON_MSG, "");
        }

        this.getDialog().getWindow().setGravity(Gravity.CENTER);
        this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must come before the dialog receives its content view, which happens after this method
        // returns.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(onTouchOutside);

        View rootView = inflater.inflate(R.layout.dialog_common, null);
        unbinder = ButterKnife.bind(this, rootView);

        tvTitle.setText(strTitle);
        tvDes.setText(strMsg);

        return rootView;
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_ok:
                // OK never dismisses here; closing the dialog after OK is left to the listener.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and button listeners so the fragment keeps no references to the
        // destroyed view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
