package com.cyrofen.mkshop.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.router.Routers;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

/**
 * 扫一扫（相机预览为占位视图；相册图片解码二维码）
 */
public class ScanActivity extends BaseBarActivity {
    /**
     * Request code checked in onActivityResult to recognise the picker's result.
     */
    private static final int SELECT_PHOTO = 1;

    @BindView(R.id.iv_flash_light)
    ImageView ivFlashLight;
    @BindView(R.id.tv_flash_light)
    TextView tvFlashLight;
    /**
     * Starts false, and each tap on the switch flips it.
     */
    private boolean isLightOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_photo, R.id.ll_light_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_photo:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any image MIME type may be picked.
                intent.setType("image/*");
                startActivityForResult(intent, SELECT_PHOTO);
                break;
            case R.id.ll_light_switch:
                isLightOn = !isLightOn;
                ivFlashLight.setSelected(isLightOn);
                // The label names the opposite action, so while the light is on it offers to turn
                // it off.
                tvFlashLight.setText(isLightOn ? "关闭手电筒" : "打开手电筒");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK) {
            // decode returns null for every failure, whether the image can't be read or holds no
            // QR code.
            String text = decode(data.getData());
            if (text == null) {
                CustomToast.showToastCenter(getBaseContext(), "未识别到二维码", Toast.LENGTH_SHORT);
            } else if (text.startsWith("mk://")) {
                Routers.open(this, text);
            } else {
                CustomToast.showToastCenter(getBaseContext(), text, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Reads the image into a bitmap, copies its pixels into an int array, binarizes them with
     * HybridBinarizer and runs QRCodeReader; any exception along the way yields null.
     */
    private String decode(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The stream can be closed once the bitmap is decoded, since pixels are read from the
            // bitmap.
            in.close();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Needs one int per pixel, so a 1000 by 800 image takes 800,000 ints.
            int[] pixels = new int[width * height];
            // A stride equal to the width packs rows back to back, which is the layout
            // RGBLuminanceSource reads.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            // QRCodeReader throws when no code is found, and the catch turns that into null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
