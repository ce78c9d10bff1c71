/*
 * Activity with a content frame and a photo-select button, both bound by view id through
 * ButterKnife annotations. A tap on the button goes to selectPhoto.
 */
package com.cyrofen.mkshop.homepage;

import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;

/**
 * 扫一扫：没有页面打开它，只有它的 ViewBinding 用到（扫码页见 account.ScanActivity）
 */
public class ScanActivity extends AppCompatActivity {
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    @BindView(R.id.bt_select_photo)
    Button btSelectPhoto;

    @OnClick(R.id.bt_select_photo)
    void selectPhoto() {
    }
}
