/*
 * Looks up the message text view and loading container of the loading state layout once, by id,
 * from the inflated view passed to the constructor.
 */
package com.pribevia.statelayout.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevia.statelayout.R;

/**
 * Describe: 加载中状态布局ViewHolder
 */
public class LoadingHolder extends MessageHolder {

    /**
     * 控件
     */
    public FrameLayout loadingLayout;

    public LoadingHolder(View view) {
        this.messageView = view.findViewById(R.id.tv_message);
        this.loadingLayout = view.findViewById(R.id.loading_layout);
    }
}
