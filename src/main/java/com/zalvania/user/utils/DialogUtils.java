package com.zalvania.user.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Bottom action sheets with a custom content view.
 */
public class DialogUtils {

    /**
     * Only one sheet is tracked. It holds the Dialog, and with it its Context, until
     * dismissDialog.
     */
    private static Dialog dialog;

    /**
     * Shows content in a full-width sheet at the bottom of the screen; dismissDialog closes it.
     */
    public static Dialog showActionSheetDialog(Context context, View content) {
        // Close any earlier sheet so the static field never loses a dialog that is still showing.
        dismissDialog();
        dialog = new Dialog(context);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the content view's own background and corners
            // show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Closes the last sheet shown, if any.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
