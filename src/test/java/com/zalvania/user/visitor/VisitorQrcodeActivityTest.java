/*
 * Drives the visitor pass screen. It decodes the shown bitmap with ZXing to prove it carries the
 * issued code and checks the address and leave-time labels. It then walks save and share through
 * denied and granted storage permission and through writes that fail. The Gallery shadow takes the
 * place of MediaStore.Images.Media.insertImage for the class: it records the image bytes and
 * registers a cursor for the returned uri. Its static refuseNext flag makes one insert return
 * null.
 */
package com.zalvania.user.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.dialog.ShareDialog;
import com.zalvania.user.global.Constants;
import com.zalvania.user.permission.PermissionConstants;
import com.zalvania.user.visitor.activity.VisitorQrcodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Collections;

@Config(shadows = VisitorQrcodeActivityTest.Gallery.class)
public class VisitorQrcodeActivityTest extends AppTest {

    /**
     * The system gallery: keeps a copy of the image file and answers its path. (Robolectric's own
     * MediaStore cannot decode a file without the native graphics, which this machine lacks.)
     */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        /**
         * Bytes of the last file handed to insertImage; stays null until an insert reads a file.
         */
        static byte[] saved;
        /** The next insert fails, which the system answers with null. */
        static boolean refuseNext;

        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
                throws FileNotFoundException {
            // The refusal is checked before the file is read, so a refused call leaves saved as it
            // was, and the flag is cleared so only one call fails.
            if (refuseNext) {
                refuseNext = false;
                return null;
            }
            // Any read failure is turned into FileNotFoundException, the checked exception the
            // method's signature declares.
            try {
                saved = Files.readAllBytes(new File(imagePath).toPath());
            } catch (Exception e) {
                throw new FileNotFoundException(imagePath);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            // The uri comes from the shadow resolver; the cursor set for it answers the DATA
            // column with the original path, so querying the returned uri yields the file path.
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            RoboCursor cursor = new RoboCursor();
            cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
            cursor.setResults(new Object[][]{{imagePath}});
            shadowOf(cr).setCursor(uri, cursor);
            return uri.toString();
        }
    }

    /** The pass shows the issued code as a QR image; it is saved to the gallery once allowed, and shared. */
    @Test
    public void showsSavesAndSharesThePass() throws Exception {
        loginAs(OWNER);
        // Gender 1 with visit times; the returned visitorCode is what the QR image must encode.
        String code = post("api/uapp/scopropertyvisitor/add", "roomSno=1&visitorName=" + enc("李四")
                + "&gender=1&tel=13912345678&visitorEffectiveTime=" + enc("2030-01-01 09:00:00")
                + "&visitorLeaveTime=" + enc("2030-01-01 18:00:00"))
                .getAsJsonObject("data").get("visitorCode").getAsString();
        // The extras use the same keys the list screen sends in VisitorListActivityTest.
        VisitorQrcodeActivity screen = open(VisitorQrcodeActivity.class, new Intent()
                .putExtra("community_name", "阳光花园1幢1单元101")
                .putExtra("leave_time", "2030-01-01 18:00:00")
                .putExtra("qrcode", code));

        // Pixels are copied row by row with stride equal to the width and fed to QRCodeReader; a
        // bitmap without a readable QR makes decode throw and fails the test.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_visitor_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(code, decoded);
        assertEquals("阳光花园1幢1单元101", ((TextView) screen.findViewById(R.id.tv_visitor_qrcode_address)).getText().toString());
        // The leave-time extra is shown followed by a space and 离开.
        assertEquals("2030-01-01 18:00:00 离开", ((TextView) screen.findViewById(R.id.tv_visitor_qrcode_expire_time)).getText().toString());

        String[] storage = PermissionConstants.STORAGE_PERMISSIONS;
        // First attempt: both entries of the result are DENIED, and the screen must answer 没有权限
        // without saving.
        tap(screen.findViewById(R.id.btn_visitor_qrcode_save));
        screen.onRequestPermissionsResult(PermissionConstants.STORAGE_CODE, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("没有权限", toast());

        tap(screen.findViewById(R.id.btn_visitor_qrcode_save));
        // Granting in the shadow application as well as in the callback means any later permission
        // check by the screen also succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        screen.onRequestPermissionsResult(PermissionConstants.STORAGE_CODE, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        pass(200);
        assertEquals("保存成功", toast());
        // Proves the save reached the Gallery shadow with a readable, non-empty file.
        assertTrue(Gallery.saved.length > 0);

        tap(screen.findViewById(R.id.btn_visitor_qrcode_share));
        pass(200);
        // The share dialog is looked up by an empty tag, the tag under which the screen is
        // expected to add it.
        ShareDialog share = (ShareDialog) screen.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(share.isAdded());
        // Tapping tv_share_wx in this environment is expected to fail with 分享失败当前环境不支持分享.
        tap(share.getView().findViewById(R.id.tv_share_wx));
        assertEquals("分享失败当前环境不支持分享", toast());
    }

    /** The gallery refuses the card, then the card cannot be written at all: each says so and nothing goes on. */
    @Test
    public void aPassThatCannotBeSavedSaysSo() throws Exception {
        // No login here: the code is a fixed string and the test makes no server call of its own.
        VisitorQrcodeActivity screen = open(VisitorQrcodeActivity.class, new Intent()
                .putExtra("community_name", "阳光花园1幢1单元101")
                .putExtra("leave_time", "2030-01-01 18:00:00")
                .putExtra("qrcode", "12345678"));
        // Permissions are granted up front because this test delivers no permission result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        // Only the first insert returns null, which the screen must report as 保存失败.
        Gallery.refuseNext = true;
        tap(screen.findViewById(R.id.btn_visitor_qrcode_save));
        pass(200);
        assertEquals("保存失败", toast());

        // An empty regular file is written at the image directory's path, so neither creating that
        // directory nor writing a file inside it can succeed.
        File imageDir = new File(Constants.StoragePaths.imageDir);
        imageDir.getParentFile().mkdirs();
        Files.write(imageDir.toPath(), new byte[0]);
        // Clears the earlier 保存失败 toast so the next assertion can only pass on a toast raised by
        // the share tap.
        ShadowToast.reset();
        tap(screen.findViewById(R.id.btn_visitor_qrcode_share));
        pass(200);
        assertEquals("保存失败", toast());
        // Share must stop before opening its dialog when the card cannot be written.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(""));
    }
}
