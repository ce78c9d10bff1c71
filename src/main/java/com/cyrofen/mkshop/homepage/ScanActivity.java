package com.cyrofen.mkshop.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.widget.CustomToast;

/**
 * 扫一扫（content_frame 中为相机预览的占位视图）
 */
public class ScanActivity extends AppCompatActivity {
    private static final int SELECT_PHOTO = 1;

    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    @BindView(R.id.bt_select_photo)
    Button btSelectPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_scan);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_select_photo)
    void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK) {
            CustomToast.showToastCenter(getBaseContext(), "未识别到二维码", Toast.LENGTH_SHORT);
        }
    }
}
