// Stand-in for bga-photopicker (cn.bingoogolapple:bga-photopicker), which no registry serves: the preview of
// picked photos. It pages through the photos the intent hands in, each with a 选择 box; the photos still
// checked go back to the caller, with RESULT_OK from 完成 and with RESULT_CANCELED on back.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends Activity {
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    private ArrayList<String> mPreviewPhotos;
    private ArrayList<String> mSelectedPhotos;
    private int mMaxChooseCount;
    private ViewPager mViewPager;
    private TextView mTitle;
    private CheckBox mChoose;

    /**
     * The photos still checked when the preview closed, or null when the intent holds none.
     */
    public static ArrayList<String> getSelectedPhotos(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Copies, since the intent may still hold the caller's own lists.
        mPreviewPhotos = copy(intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS));
        mSelectedPhotos = copy(intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS));
        mMaxChooseCount = intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);

        mTitle = new TextView(this);
        Button submit = new Button(this);
        submit.setText("完成");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, newResult());
                finish();
            }
        });

        mViewPager = PhotoPagerAdapter.newPager(this, mPreviewPhotos, intent.getIntExtra(EXTRA_CURRENT_POSITION, 0));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCurrent();
            }
        });
        mChoose = new CheckBox(this);
        mChoose.setText("选择");
        mChoose.setTextColor(Color.WHITE);
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(mChoose, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(PhotoPagerAdapter.newScreen(this, mTitle, submit, content));
        updateCurrent();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, newResult());
        super.onBackPressed();
    }

    private void toggleCurrent() {
        if (mPreviewPhotos.isEmpty()) {
            mChoose.setChecked(false);
            return;
        }
        String photo = mPreviewPhotos.get(mViewPager.getCurrentItem());
        if (mSelectedPhotos.contains(photo)) {
            mSelectedPhotos.remove(photo);
        } else if (mSelectedPhotos.size() >= mMaxChooseCount) {
            Toast.makeText(this, "您最多只能选择" + mMaxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            mSelectedPhotos.add(photo);
        }
        updateCurrent();
    }

    private void updateCurrent() {
        int current = mViewPager.getCurrentItem();
        mTitle.setText((mPreviewPhotos.isEmpty() ? 0 : current + 1) + "/" + mPreviewPhotos.size());
        mChoose.setChecked(!mPreviewPhotos.isEmpty() && mSelectedPhotos.contains(mPreviewPhotos.get(current)));
    }

    private static ArrayList<String> copy(ArrayList<String> photos) {
        return photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
    }

    private Intent newResult() {
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, mSelectedPhotos);
        return result;
    }

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        /**
         * This stub puts the flag in the intent but never reads it or hands it back in the result,
         * so the preview looks and acts alike either way; the library does read it.
         */
        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            mIntent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
