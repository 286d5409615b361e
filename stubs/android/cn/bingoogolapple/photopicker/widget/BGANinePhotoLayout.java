// Stand-in for bga-photopicker (cn.bingoogolapple:bga-photopicker), which no registry serves: the read-only
// grid of up to nine photos (paths or URLs, loaded with Glide). It keeps its list and reports a tap on a
// photo to its delegate, remembering which one was tapped.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends LinearLayout {
    private ArrayList<String> mPhotos = new ArrayList<>();
    private int mCurrentClickItemPosition;
    private Delegate mDelegate;

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        mPhotos = photos == null ? new ArrayList<String>() : photos;
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < mPhotos.size(); i++) {
            final int position = i;
            View cell = PhotoGrid.newPhotoCell(getContext(), mPhotos.get(i));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentClickItemPosition = position;
                    if (mDelegate != null) {
                        mDelegate.onClickNinePhotoItem(BGANinePhotoLayout.this, v, position, mPhotos.get(position), mPhotos);
                    }
                }
            });
            cells.add(cell);
        }
        PhotoGrid.fill(this, cells);
    }

    public ArrayList<String> getData() {
        return mPhotos;
    }

    public int getItemCount() {
        return mPhotos.size();
    }

    /**
     * The photo last tapped.
     */
    public String getCurrentClickItem() {
        return mPhotos.get(mCurrentClickItemPosition);
    }

    public int getCurrentClickItemPosition() {
        return mCurrentClickItemPosition;
    }

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
