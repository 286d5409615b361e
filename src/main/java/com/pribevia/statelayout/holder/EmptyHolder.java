/*
 * Looks up the message text view and image view of the empty-data state layout once, by id, from
 * the inflated view passed to the constructor.
 */
package com.pribevia.statelayout.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.statelayout.R;

/**
 * Describe: 暂无数据状态布局ViewHolder
 */
public class EmptyHolder extends MessageHolder {

    /**
     * 控件
     */
    public ImageView imageView;

    public EmptyHolder(View view) {
        this.messageView = view.findViewById(R.id.tv_message);
        this.imageView = view.findViewById(R.id.iv_img);
    }
}
