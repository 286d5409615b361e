/*
 * Turns a list of items into TextView labels laid out left to right in wrapping rows, with at most
 * one selected. setLabels stores each item in labels at its child's index and tags the child with
 * that index. Taps and setSelects both go through select, which deselects any other label before
 * selecting and reports each change, with the item found by tag, to the listener. onMeasure and
 * onLayout apply the same wrapping rule with one spacing value between labels and between rows.
 */
package com.zalvania.user.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvania.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out in wrapping rows, one of which can be selected (tapping it again deselects it).
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    /**
     * Runs parallel to the children: labels.get(i) is child i's item, reached through the child's
     * Integer tag.
     */
    private final List<Object> labels = new ArrayList<>();
    /**
     * Gap in pixels (10dp), used both between labels in a row and between rows.
     */
    private final int spacing;
    private OnLabelSelectChangeListener selectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(10);
    }

    /**
     * One label per item, with the text the provider gives; clears the selection.
     */
    public <T> void setLabels(List<T> list, LabelTextProvider<T> provider) {
        // Views and items are cleared together to keep their indices aligned; a null list leaves
        // the view empty.
        removeAllViews();
        labels.clear();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            T data = list.get(i);
            TextView label = createLabel();
            labels.add(data);
            // The provider receives the label itself, so it can style it as well as return its
            // text.
            label.setText(provider.getLabelText(label, i, data));
            label.setTag(i);
            label.setOnClickListener(this);
            addView(label);
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    /**
     * Selects the label at each position (single select: the last one wins).
     */
    public void setSelects(int... positions) {
        for (int position : positions) {
            // Out-of-range positions are skipped. Because select clears the others first,
            // setSelects(1, 3) ends with only position 3 selected.
            if (position >= 0 && position < getChildCount()) {
                select((TextView) getChildAt(position), true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        TextView label = (TextView) v;
        // Toggles, so tapping the selected label leaves nothing selected.
        select(label, !label.isSelected());
    }

    private void select(TextView label, boolean isSelect) {
        // No state change means no callback, so selecting an already selected label does not
        // notify again.
        if (label.isSelected() == isSelect) {
            return;
        }
        if (isSelect) {
            // The others are cleared and reported before the new label is set, so the listener
            // sees the deselect before the select.
            for (int i = 0; i < getChildCount(); i++) {
                TextView other = (TextView) getChildAt(i);
                if (other != label && other.isSelected()) {
                    other.setSelected(false);
                    notifyChange(other, false);
                }
            }
        }
        label.setSelected(isSelect);
        notifyChange(label, isSelect);
    }

    private void notifyChange(TextView label, boolean isSelect) {
        if (selectChangeListener != null) {
            // The tag set in setLabels maps the view back to its item.
            int position = (Integer) label.getTag();
            selectChangeListener.onLabelSelectChange(label, labels.get(position), isSelect, position);
        }
    }

    private TextView createLabel() {
        TextView label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setGravity(Gravity.CENTER);
        label.setPadding(dp(12), dp(5), dp(12), dp(5));
        int accent = getResources().getColor(R.color.colorAccent);
        // A selected label gets accent text and border; otherwise the text is dark grey and the
        // border light grey. The selected state is listed first because the first matching state
        // wins.
        label.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{accent, Color.DKGRAY}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, frame(accent));
        background.addState(new int[]{}, frame(Color.LTGRAY));
        label.setBackground(background);
        return label;
    }

    private GradientDrawable frame(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(dp(1), color);
        drawable.setCornerRadius(dp(4));
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for labels inside the padding. With an UNSPECIFIED width nothing wraps, so
        // every label goes on one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A new row starts only when the current row already holds a label, so a label wider
            // than maxWidth sits alone on its row. Example: maxWidth 300, spacing 30 and widths
            // 120, 120, 100. 120+30+120 = 270 fits, but 270+30+100 = 400 > 300, so the third label
            // wraps.
            if (lineWidth > 0 && !unbounded && lineWidth + spacing + w > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row's height is added after the loop, with no spacing after it.
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, using the actual width. x already includes the spacing
            // after the previous label, so x + w is this label's right edge.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(float dp) {
        // Rounds dp to pixels: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface LabelTextProvider<T> {
        /**
         * position is the index in the list passed to setLabels.
         */
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
