package com.pribevia.statelayout.holder;

import android.widget.TextView;

/**
 * Describe: 状态文本持有者
 */
public class MessageHolder {

    /**
     * 状态文本
     */
    public TextView messageView;
}
