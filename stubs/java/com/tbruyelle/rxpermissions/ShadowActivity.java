// Stand-in for RxPermissions (com.tbruyelle.rxpermissions): invisible activity that shows the system permission
// dialog and hands the answer back to RxPermissions.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class ShadowActivity extends Activity {
    static final String EXTRA_ID = "rxpermissions_id";
    static final String EXTRA_PERMISSIONS = "rxpermissions_permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 42);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RxPermissions.onResult(getIntent().getIntExtra(EXTRA_ID, 0), grantResults);
        finish();
    }
}
