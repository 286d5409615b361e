// Stand-in for bga-photopicker (cn.bingoogolapple:bga-photopicker), which no registry serves: the view-only
// photo preview. It pages through the photo or photos the intent hands in; with a save folder it offers
// 保存, which copies the current photo (downloaded through Glide when it is a URL) into that folder.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends Activity {
    private static final String EXTRA_SAVE_PHOTO_DIR = "EXTRA_SAVE_PHOTO_DIR";
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    private ArrayList<String> mPreviewPhotos;
    private File mSaveDir;
    private ViewPager mViewPager;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> photos = intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        mPreviewPhotos = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        mSaveDir = (File) intent.getSerializableExtra(EXTRA_SAVE_PHOTO_DIR);

        mTitle = new TextView(this);
        Button save = null;
        if (mSaveDir != null) {
            save = new Button(this);
            save.setText("保存");
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCurrent();
                }
            });
        }
        mViewPager = PhotoPagerAdapter.newPager(this, mPreviewPhotos, intent.getIntExtra(EXTRA_CURRENT_POSITION, 0));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        setContentView(PhotoPagerAdapter.newScreen(this, mTitle, save, mViewPager));
        updateTitle();
    }

    private void updateTitle() {
        int count = mPreviewPhotos.size();
        mTitle.setText(count <= 1 ? "" : (mViewPager.getCurrentItem() + 1) + "/" + count);
    }

    private void saveCurrent() {
        if (mPreviewPhotos.isEmpty()) {
            return;
        }
        final String photo = mPreviewPhotos.get(mViewPager.getCurrentItem());
        final Context appContext = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File source = photo.startsWith("http://") || photo.startsWith("https://")
                            ? Glide.with(appContext).downloadOnly().load(photo).submit().get()
                            : new File(photo);
                    String name = Uri.parse(photo).getLastPathSegment();
                    if (name == null || !name.contains(".")) {
                        name = System.currentTimeMillis() + ".jpg";
                    }
                    mSaveDir.mkdirs();
                    File target = new File(mSaveDir, name);
                    copy(source, target);
                    message = "图片已保存到" + target.getAbsolutePath();
                } catch (Exception e) {
                    message = "保存图片失败";
                }
                final String toast = message;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, toast, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static void copy(File source, File target) throws Exception {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        /**
         * Where 保存 writes; without it the preview offers no saving.
         */
        public IntentBuilder saveImgDir(File saveImgDir) {
            mIntent.putExtra(EXTRA_SAVE_PHOTO_DIR, saveImgDir);
            return this;
        }

        public IntentBuilder previewPhoto(String photoPath) {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(photoPath);
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, photos);
            return this;
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
