/*
 * Draws a centred row of dots for a ViewPager's pages, the current page in the primary colour and
 * the rest light grey. setViewPager moves the page listener and the adapter observer from the old
 * pager to the new one. A page change only redraws, while an adapter data change also remeasures,
 * because the dot count sets the width. The count is read from the pager each time, so it is zero
 * until a pager with an adapter is set.
 */
package com.zalvania.user.widget.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zalvania.user.R;

/**
 * One dot per page of a ViewPager, the current page's dot filled.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius (3dp) and gap between dots (6dp), in pixels.
     */
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    /**
     * The adapter the observer is registered on, kept so it can be unregistered even if the pager
     * has since taken another adapter.
     */
    private PagerAdapter observedAdapter;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    /**
     * Follows this pager (and its current adapter) from now on.
     */
    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager and adapter first, so the old ones stop driving this
        // view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Only the adapter present now is observed. getCount still asks the pager, so a later
        // adapter shows up only on the next measure or draw.
        observedAdapter = pager.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(dataSetObserver);
        }
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is count diameters plus count - 1 gaps. At density 2 with 4 dots: 4*12 + 3*12 =
        // 84px plus padding. Math.max keeps zero dots at zero width.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * gap;
        // Starts one radius inside the left end of the centred run, because drawCircle takes the
        // circle's centre.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            // The shared Paint's colour is set before each circle is drawn.
            paint.setColor(i == current ? getResources().getColor(R.color.colorPrimary) : Color.LTGRAY);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
