// Stand-in for uCrop (com.github.yalantis:ucrop), which no registry serves: the crop screen. It does not
// crop: it copies the source image to the output Uri and returns RESULT_OK with that Uri, or
// UCrop.RESULT_ERROR with the failure.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Intent result = new Intent();
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be specified");
            }
            copy(input, output);
            // Only the output Uri goes back, unlike uCrop, which also returns the crop's aspect
            // ratio and the image's size and offsets.
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(UCrop.EXTRA_ERROR, e);
            setResult(UCrop.RESULT_ERROR, result);
        }
        finish();
    }

    /**
     * Copies the bytes unchanged, so the output keeps the source's format, whereas uCrop writes
     * the crop compressed, by default as JPEG.
     */
    private void copy(Uri input, Uri output) throws IOException {
        InputStream in = ContentResolver.SCHEME_FILE.equals(input.getScheme())
                ? new FileInputStream(input.getPath()) : getContentResolver().openInputStream(input);
        if (in == null) {
            throw new IOException("Cannot read " + input);
        }
        try {
            OutputStream out;
            if (ContentResolver.SCHEME_FILE.equals(output.getScheme())) {
                File file = new File(output.getPath());
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                out = new FileOutputStream(file);
            } else {
                out = getContentResolver().openOutputStream(output);
            }
            if (out == null) {
                throw new IOException("Cannot write " + output);
            }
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
}
