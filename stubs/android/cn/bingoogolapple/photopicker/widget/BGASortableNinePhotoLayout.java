// Stand-in for bga-photopicker (cn.bingoogolapple:bga-photopicker), which no registry serves: the editable
// photo grid. It keeps its list of paths (at most nine), shows each with a × delete button and, while
// there is room, a + cell, and reports taps to its delegate. Photos are not reordered by dragging.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BGASortableNinePhotoLayout extends LinearLayout {
    private static final int MAX_ITEM_COUNT = 9;

    private ArrayList<String> mPhotos = new ArrayList<>();
    private Delegate mDelegate;

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ArrayList<String> getData() {
        return mPhotos;
    }

    public void setData(ArrayList<String> photos) {
        mPhotos = photos == null ? new ArrayList<String>() : photos;
        refresh();
    }

    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            mPhotos.addAll(photos);
            refresh();
        }
    }

    /**
     * Always nine in this stub, which has no setter for it and reads no layout attributes, unlike
     * the library, where the maximum count can be set.
     */
    public int getMaxItemCount() {
        return MAX_ITEM_COUNT;
    }

    public int getItemCount() {
        return mPhotos.size();
    }

    public void removeItem(int position) {
        mPhotos.remove(position);
        refresh();
    }

    private void refresh() {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < mPhotos.size(); i++) {
            cells.add(newPhotoCell(i));
        }
        if (mPhotos.size() < MAX_ITEM_COUNT) {
            cells.add(newAddCell());
        }
        PhotoGrid.fill(this, cells);
    }

    private View newPhotoCell(final int position) {
        final String photo = mPhotos.get(position);
        FrameLayout cell = PhotoGrid.newPhotoCell(getContext(), photo);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, photo, mPhotos);
                }
            }
        });
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0x88000000);
        delete.setGravity(Gravity.CENTER);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, photo, mPhotos);
                }
            }
        });
        return cell;
    }

    private View newAddCell() {
        FrameLayout cell = new PhotoGrid.Cell(getContext());
        cell.setBackgroundColor(0xFFEEEEEE);
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setTextSize(32);
        add.setTextColor(Color.GRAY);
        add.setGravity(Gravity.CENTER);
        cell.addView(add, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, mPhotos.size(), mPhotos);
                }
            }
        });
        return cell;
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        /**
         * Never called by this stub, which has no drag sorting; the library calls it after a drag
         * moves a photo from one cell to another.
         */
        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }
}
