/*
 * Opens the share screen and checks its three parts. The QR image is decoded with ZXing and must
 * hold the server's download address. The banner's image request must complete. Tapping the share
 * entry must end in the failure toast, since that share target is not available under the test.
 */
package com.zalvania.user.profile;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.profile.activity.ShareUsActivity;

import org.junit.Test;

/** Share the app: the banner, a QR code of the share address, and a share to WeChat. */
public class ShareUsTest extends AppTest {

    @Test
    public void shareTheApp() throws Exception {
        loginAs(OWNER);
        ShareUsActivity share = open(ShareUsActivity.class);
        ImageView qrcode = share.findViewById(R.id.iv_shareus_qrcode);
        // The code image is set after the screen opens, so the test waits for a bitmap 260 pixels
        // wide.
        waitFor(() -> qrcode.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qrcode.getDrawable()).getBitmap().getWidth() == 260);
        Bitmap image = ((BitmapDrawable) qrcode.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // ZXing reads the ARGB pixels as luminance and binarizes them before decoding.
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals(server.url() + "download.html", new QRCodeReader().decode(bits).getText());
        ImageView banner = share.findViewById(R.id.iv_banner);
        waitFor(() -> banner.getTag() instanceof Request && ((Request) banner.getTag()).isComplete());

        tap(share.findViewById(R.id.tv_wx));
        waitForToast("分享失败" + ShareAction.NOT_AVAILABLE);
    }
}
