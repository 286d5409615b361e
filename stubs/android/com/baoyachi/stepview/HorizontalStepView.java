// Stand-in for StepView (com.baoyachi:StepView), which no registry serves: a horizontal row of steps, each
// an icon on a line with its name below. Each setter returns the view so the calls chain.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyachi.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Each step here is a column of child views (two line halves, an icon and a name), and every
 * setter clears and rebuilds all of them. The library's view instead paints the lines and icons
 * onto a canvas in its own indicator view.
 */
public class HorizontalStepView extends LinearLayout {
    private List<StepBean> mSteps = new ArrayList<>();
    private int mTextSize = 14;
    private int mCompletedLineColor = 0xFFFFFFFF;
    private int mUnCompletedLineColor = 0xFFCCCCCC;
    private int mCompletedTextColor = 0xFF000000;
    private int mUnCompletedTextColor = 0xFF999999;
    private Drawable mCompleteIcon;
    private Drawable mDefaultIcon;
    private Drawable mAttentionIcon;

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The steps, in order.
     */
    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        mSteps = steps == null ? new ArrayList<StepBean>() : steps;
        refresh();
        return this;
    }

    /**
     * Text size of the step names, in sp.
     */
    public HorizontalStepView setTextSize(int textSize) {
        mTextSize = textSize;
        refresh();
        return this;
    }

    /**
     * Colour of the line up to a reached step.
     */
    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int completedLineColor) {
        mCompletedLineColor = completedLineColor;
        refresh();
        return this;
    }

    /**
     * Colour of the line up to a step not reached yet.
     */
    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int unCompletedLineColor) {
        mUnCompletedLineColor = unCompletedLineColor;
        refresh();
        return this;
    }

    /**
     * Name colour of a reached step.
     */
    public HorizontalStepView setStepViewComplectedTextColor(int completedTextColor) {
        mCompletedTextColor = completedTextColor;
        refresh();
        return this;
    }

    /**
     * Name colour of a step not reached yet.
     */
    public HorizontalStepView setStepViewUnComplectedTextColor(int unCompletedTextColor) {
        mUnCompletedTextColor = unCompletedTextColor;
        refresh();
        return this;
    }

    /**
     * Icon of a done step.
     */
    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable completeIcon) {
        mCompleteIcon = completeIcon;
        refresh();
        return this;
    }

    /**
     * Icon of a step not reached yet.
     */
    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable defaultIcon) {
        mDefaultIcon = defaultIcon;
        refresh();
        return this;
    }

    /**
     * Icon of the current step.
     */
    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable attentionIcon) {
        mAttentionIcon = attentionIcon;
        refresh();
        return this;
    }

    private void refresh() {
        removeAllViews();
        Context context = getContext();
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        for (int i = 0; i < mSteps.size(); i++) {
            StepBean step = mSteps.get(i);
            boolean reached = step.getState() != -1;
            boolean nextReached = i + 1 < mSteps.size() && mSteps.get(i + 1).getState() != -1;

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout indicator = new LinearLayout(context);
            indicator.setOrientation(HORIZONTAL);
            indicator.setGravity(Gravity.CENTER_VERTICAL);
            indicator.addView(newLine(i > 0, reached), new LayoutParams(0, lineHeight, 1));
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(copy(step.getState() == 1 ? mCompleteIcon : step.getState() == 0 ? mAttentionIcon : mDefaultIcon));
            indicator.addView(icon, new LayoutParams(iconSize, iconSize));
            indicator.addView(newLine(i + 1 < mSteps.size(), nextReached), new LayoutParams(0, lineHeight, 1));
            column.addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView name = new TextView(context);
            name.setText(step.getName());
            name.setTextSize(mTextSize);
            name.setTextColor(reached ? mCompletedTextColor : mUnCompletedTextColor);
            name.setGravity(Gravity.CENTER);
            column.addView(name, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            addView(column, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private View newLine(boolean shown, boolean completed) {
        View line = new View(getContext());
        line.setBackgroundColor(completed ? mCompletedLineColor : mUnCompletedLineColor);
        line.setVisibility(shown ? VISIBLE : INVISIBLE);
        return line;
    }

    /**
     * Each icon view gets its own copy of the drawable.
     */
    private static Drawable copy(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable().mutate();
    }
}
