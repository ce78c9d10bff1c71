package com.cyrofen.mkshop.account;

import android.content.Intent;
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

/**
 * 扫一扫（相机预览为占位视图）
 */
public class ScanActivity extends BaseBarActivity {
    private static final int SELECT_PHOTO = 1;

    @BindView(R.id.iv_flash_light)
    ImageView ivFlashLight;
    @BindView(R.id.tv_flash_light)
    TextView tvFlashLight;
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
                intent.setType("image/*");
                startActivityForResult(intent, SELECT_PHOTO);
                break;
            case R.id.ll_light_switch:
                isLightOn = !isLightOn;
                ivFlashLight.setSelected(isLightOn);
                tvFlashLight.setText(isLightOn ? "关闭手电筒" : "打开手电筒");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK) {
            CustomToast.showToastCenter(getBaseContext(), "未识别到二维码", Toast.LENGTH_SHORT);
        }
    }
}
