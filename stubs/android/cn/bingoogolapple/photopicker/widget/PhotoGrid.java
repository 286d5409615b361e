// Stand-in for bga-photopicker (cn.bingoogolapple:bga-photopicker), which no registry serves: the square
// cells and the three-column rows that the nine-photo layouts are built from.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

final class PhotoGrid {
    private static final int COLUMNS = 3;

    private PhotoGrid() {
    }

    /**
     * A square cell showing the photo at path (a file path or a URL).
     */
    static Cell newPhotoCell(Context context, String path) {
        Cell cell = new Cell(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.LTGRAY);
        cell.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(path).into(imageView);
        return cell;
    }

    /**
     * Puts the cells into grid, three to a row.
     */
    static void fill(LinearLayout grid, List<View> cells) {
        grid.removeAllViews();
        int spacing = (int) (4 * grid.getResources().getDisplayMetrics().density);
        for (int start = 0; start < cells.size(); start += COLUMNS) {
            LinearLayout row = new LinearLayout(grid.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = start; i < start + COLUMNS; i++) {
                View cell = i < cells.size() ? cells.get(i) : new View(grid.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
                row.addView(cell, params);
            }
            grid.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * As tall as it is wide.
     */
    static class Cell extends FrameLayout {
        Cell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
