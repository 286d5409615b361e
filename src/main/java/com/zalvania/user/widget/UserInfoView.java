/*
 * Shows one labelled row with a title, an info text, optional side drawables, an arrow and a
 * divider, all configured from XML attributes. The three-argument constructor reads the attributes
 * into fields, then init inflates the row layout, applies those fields to its views and adds it as
 * a child. After construction the getters expose the title and info views, while setTvInfo and
 * setDrawableRight change the info text and its right-hand drawable.
 */
package com.zalvania.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvania.user.R;

public class UserInfoView extends LinearLayout {
    private TextView tvTitle;
    private TextView tvInfo;
    private String mTextTitle;
    private String mTextInfo;
    private Drawable titleDrawableLeft;
    private Drawable infoDrawableRight;
    private boolean mArrowStatus;
    private ImageView ivArrow;
    private int titleColor;
    private int infoColor;
    private int visibilty;

    public UserInfoView(Context context) {
        this(context, null);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attributes and style 0, so the values come only from the
     * theme or else from the defaults given in the get calls below.
     */
    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indices into R.styleable.UserInfoView
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserInfoView,
                defStyleAttr, 0);
        mTextTitle = typedArray.getString(R.styleable.UserInfoView_uiv_title);
        mTextInfo = typedArray.getString(R.styleable.UserInfoView_uiv_info);
        // Divider visibility is an integer: 0, which is also the default, shows the divider, and
        // any other value removes it (see init).
        visibilty = typedArray.getInteger(R.styleable.UserInfoView_uiv_view_divider_visibility, 0);
        titleDrawableLeft = typedArray.getDrawable(R.styleable.UserInfoView_uiv_title_drawable_left);
        infoDrawableRight = typedArray.getDrawable(R.styleable.UserInfoView_uiv_info_drawable_right);
        titleColor = typedArray.getColor(R.styleable.UserInfoView_uiv_title_color,
                context.getResources().getColor(R.color.ts_hint));
        infoColor = typedArray.getColor(R.styleable.UserInfoView_uiv_info_color,
                context.getResources().getColor(R.color.ts_main));
        // The arrow shows unless the attribute is set to false.
        mArrowStatus = typedArray.getBoolean(R.styleable.UserInfoView_uiv_info_arrow_visible, true);

        init(context);
    }

    private void init(Context context) {
        // The row is inflated with no parent, so layout attributes on its root are not applied;
        // addView then gives it this LinearLayout's default layout parameters.
        View view = View.inflate(context, R.layout.item_userinfo, null);
        tvTitle = view.findViewById(R.id.tv_item_userinfo_title);
        tvInfo = view.findViewById(R.id.tv_item_userinfo_info);
        ivArrow = view.findViewById(R.id.iv_item_userinfo_arrow);
        View visible = view.findViewById(R.id.view_userinfo_divider);
        tvTitle.setText(mTextTitle);
        tvTitle.setTextColor(titleColor);
        tvInfo.setText(mTextInfo);
        tvInfo.setTextColor(infoColor);
        if (titleDrawableLeft == null) {
            tvTitle.setCompoundDrawables(null, null, null, null);
        } else {
            // setCompoundDrawables uses the drawable's current bounds, so they are set to its
            // minimum size first; a 24x24 icon gets bounds 0,0,24,24.
            titleDrawableLeft.setBounds(0, 0, titleDrawableLeft.getMinimumWidth(), titleDrawableLeft
                    .getMinimumHeight());
            tvTitle.setCompoundDrawables(titleDrawableLeft, null, null, null);
        }
        if (infoDrawableRight == null) {
            tvInfo.setCompoundDrawables(null, null, null, null);
        } else {
            infoDrawableRight
                    .setBounds(0, 0, infoDrawableRight.getMinimumWidth(), infoDrawableRight
                            .getMinimumHeight());
            tvInfo.setCompoundDrawables(null, null, infoDrawableRight, null);
        }
        // Only the value 0 shows the divider; any other value makes it GONE, so it takes no space.
        if (visibilty == 0) {
            visible.setVisibility(VISIBLE);
        } else {
            visible.setVisibility(GONE);
        }
        if (mArrowStatus) {
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the arrow's space in the row.
            ivArrow.setVisibility(View.INVISIBLE);
        }
        addView(view);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvInfo() {
        return tvInfo;
    }

    public String getTvInfoText() {
        // Returns an empty string instead of failing when the info view was not found in the
        // inflated layout.
        return (tvInfo != null) ? tvInfo.getText().toString().trim() : "";
    }

    /**
     * Follows the right-drawable handling in init: null clears every compound drawable of the info
     * text, while any other drawable is sized to its minimum dimensions and placed on the right.
     * Nothing happens if the info view is missing.
     */
    public void setDrawableRight(Drawable drawable) {
        if (drawable == null) {
            if (tvInfo != null) {
                tvInfo.setCompoundDrawables(null, null, null, null);
            }
        } else {
            if (tvInfo != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvInfo.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * Only the text changes; the color taken from the attributes stays.
     */
    public void setTvInfo(String info) {
        if (tvInfo != null) {
            tvInfo.setText(info);
        }
    }
}
