/*
 * Binds each comment to a row of the comment layout, showing its avatar, name, time and text.
 */
package com.zalvania.user.common.comment;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.CommentBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;

import java.util.List;

/**
 * Uses the raw adapter type, so items arrive as Object and are cast in convert.
 */
public class CommentAdapter extends BaseQuickAdapter {
    private Context context;

    public CommentAdapter(Context context, List<CommentBean> data) {
        super(R.layout.item_notice_detail_comment_list,data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item that is not a CommentBean throws here.
        CommentBean comment = (CommentBean) item;
        bindComment(helper, comment);
    }

    protected void bindComment(BaseViewHolder helper, CommentBean comment) {

        ImageView ivHeadSculpture = helper.itemView.findViewById(R.id.notice_item_user_head_sculpture);
        // The avatar field is a relative path joined to the image base URL, with ic_default_square
        // passed as the default image.
        String avatarUrl = SmartUserApplication.getImgUrl() + comment.getAvatar();
        GlideUtils.loadThumbnailImage(context, R.mipmap.ic_default_square, avatarUrl, ivHeadSculpture);

        helper.setText(R.id.notice_item_user_name, comment.getPersonName())
                .setText(R.id.notice_item_user_time, comment.getCreatetime())
                .setText(R.id.notice_item_content, comment.getContent());
    }

}
