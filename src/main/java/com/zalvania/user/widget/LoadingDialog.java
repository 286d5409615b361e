/*
 * Keeps one static Dialog that holds a spinner and a message, both built in code. If the dialog is
 * already showing for the same Context, show only swaps the message. Otherwise show dismisses any
 * old dialog and builds a new one. dismissDialog clears all three static fields so the next show
 * starts fresh. setMessage needs tvMessage, which createView sets; both paths through show make
 * sure it exists first.
 */
package com.zalvania.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one loading dialog of the app, shown while a request runs.
 */
public class LoadingDialog {

    /**
     * These three fields describe one dialog and are cleared together.
     */
    private static Dialog dialog;
    private static TextView tvMessage;
    private static Context dialogContext;

    public static void show(Context context) {
        show(context, "加载中...");
    }

    /**
     * Shows the dialog with message (none when empty); a dialog already showing on the same
     * screen only takes the new message.
     */
    public static void show(Context context, String message) {
        // The Context is compared by identity, so any other Context instance gets a new dialog.
        if (dialog != null && dialog.isShowing() && dialogContext == context) {
            setMessage(message);
            return;
        }
        // The old dialog is closed before a new one is built, keeping a single dialog on screen.
        dismissDialog();
        dialog = new Dialog(context);
        dialogContext = context;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView(context));
        // Outside touches don't close it, but the back key still can, since cancelable keeps its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded dark panel visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setMessage(message);
        dialog.show();
    }

    /**
     * Closes the dialog; nothing happens when none is showing.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        tvMessage = null;
        dialogContext = null;
    }

    private static View createView(Context context) {
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dp(context, 100));
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC makes this black about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setPadding(0, dp(context, 10), 0, 0);
        layout.addView(tvMessage);
        return layout;
    }

    private static void setMessage(String message) {
        tvMessage.setText(message);
        // An empty or null message hides the text, leaving only the spinner.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
