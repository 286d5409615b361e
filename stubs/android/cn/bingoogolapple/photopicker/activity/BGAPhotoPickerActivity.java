// Stand-in for bga-photopicker (cn.bingoogolapple:bga-photopicker), which no registry serves: a plain
// picker screen listing the images in the folder the builder names (cameraFileDir), newest first. The
// caller gets the checked paths back with RESULT_OK. No camera and no thumbnails.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BGAPhotoPickerActivity extends Activity {
    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";

    private final List<String> mPhotos = new ArrayList<>();
    private int mMaxChooseCount;
    private ListView mListView;
    private Button mSubmit;

    /**
     * The paths the picker returned, or null when the intent holds none.
     */
    public static ArrayList<String> getSelectedPhotos(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxChooseCount = intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        File dir = (File) intent.getSerializableExtra(EXTRA_CAMERA_FILE_DIR);
        // Lists only the images in this folder, and a null folder gives an empty list; the library
        // instead lists the device's images from the media store and uses cameraFileDir only as
        // the folder for camera shots, with null turning the camera off.
        loadPhotos(dir);

        List<String> names = new ArrayList<>();
        for (String path : mPhotos) {
            names.add(new File(path).getName());
        }
        mListView = new ListView(this);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (selected != null) {
            for (String path : selected) {
                int index = mPhotos.indexOf(path);
                if (index >= 0) {
                    mListView.setItemChecked(index, true);
                }
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.isItemChecked(position) && getCheckedPhotos().size() > mMaxChooseCount) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(BGAPhotoPickerActivity.this, "您最多只能选择" + mMaxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
                }
                updateSubmit();
            }
        });

        TextView title = new TextView(this);
        title.setText(mPhotos.isEmpty() ? "暂无图片" : "选择图片");
        mSubmit = new Button(this);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, getCheckedPhotos());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        updateSubmit();
        setContentView(PhotoPagerAdapter.newScreen(this, title, mSubmit, mListView));
    }

    private void loadPhotos(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        List<File> images = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp"))) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : images) {
            mPhotos.add(file.getAbsolutePath());
        }
    }

    private ArrayList<String> getCheckedPhotos() {
        ArrayList<String> checked = new ArrayList<>();
        SparseBooleanArray positions = mListView.getCheckedItemPositions();
        for (int i = 0; i < mPhotos.size(); i++) {
            if (positions != null && positions.get(i)) {
                checked.add(mPhotos.get(i));
            }
        }
        return checked;
    }

    private void updateSubmit() {
        int count = getCheckedPhotos().size();
        mSubmit.setText("确定(" + count + "/" + mMaxChooseCount + ")");
        mSubmit.setEnabled(count > 0);
    }

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /**
         * The folder whose images the picker lists.
         */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            mIntent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /**
         * The stub stores this flag but onCreate never reads it, so it has no effect; in the
         * library it pauses image loading while the list scrolls.
         */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            mIntent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
