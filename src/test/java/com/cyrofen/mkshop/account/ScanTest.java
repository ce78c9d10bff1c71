/*
 * Checks the scan screen reached from the main screen's scan button. The light switch flips both
 * its label and its icon state, and pictures returned by the album chooser are decoded into an
 * action. Native graphics mode lets the test draw a real QR code into a Bitmap and save it as PNG
 * for the screen to decode.
 */
package com.cyrofen.mkshop.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.cyrofen.mkshop.MainActivity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.brand.BrandDetailActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: scan opens from the home tab, switches the light label and reads the QR code of a picture from the album. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends ScreenTest {

    @Test
    public void scanFromHomeTogglesLightAndReadsAlbumCodes() throws Exception {
        login();
        MainActivity main = open("mk://main");
        click(main, R.id.tv_scan);
        ScanActivity scan = launch(expectStarted(ScanActivity.class));

        TextView light = (TextView) scan.findViewById(R.id.tv_flash_light);
        // Each tap toggles both the label and the icon's selected state, so two taps return to the
        // start.
        click(scan, R.id.ll_light_switch);
        assertEquals("关闭手电筒", light.getText().toString());
        assertTrue(scan.findViewById(R.id.iv_flash_light).isSelected());
        click(scan, R.id.ll_light_switch);
        assertEquals("打开手电筒", light.getText().toString());
        assertFalse(scan.findViewById(R.id.iv_flash_light).isSelected());

        click(scan, R.id.tv_photo);
        // The photo button starts an activity for result that asks for any image content.
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // All three answers go to the same request. A code holding an app link opens brand detail
        // with id 2, plain text is shown as a toast, and a blank picture gives the not-recognised
        // toast.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, picture("mk://brand_detail/2"));
        assertEquals("2", expectStarted(BrandDetailActivity.class).getStringExtra("id"));
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, picture("hello mkshop"));
        assertEquals("hello mkshop", ShadowToast.getTextOfLatestToast());
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, picture(null));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }

    /** A PNG file holding the QR code of the text (a blank one for null), as the album hands it back. */
    private Intent picture(String text) throws Exception {
        // The bitmap is 240 by 240 and painted white, so a null text leaves a picture with no code
        // in it.
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // The matrix is asked for at the bitmap's own size, so each of its 240 by 240 cells
            // maps to exactly one pixel in the copy below.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) {
                    bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // Each call writes a new temp file in the cache directory, so the three answers never
        // share a file.
        File file = File.createTempFile("scan", ".png", app().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the black and white modules reach the decoder unchanged.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return new Intent().setData(Uri.fromFile(file));
    }
}
