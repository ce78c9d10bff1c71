/*
 * Base activity whose bound tv_back view finishes the activity.
 */
package com.cyrofen.mkshop.base;

import butterknife.OnClick;

import com.cyrofen.mkshop.R;

public abstract class BaseBarActivity extends BaseActivity {

    @OnClick(R.id.tv_back)
    protected void back() {
        finish();
    }
}
