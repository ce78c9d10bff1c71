/*
 * Account-security screen that shows the shop's mobile number and has rows opening the
 * change-phone and change-password pages through the router. The number is read from GlobalModel
 * in onStart, so it refreshes each time the screen becomes visible again, such as after returning
 * from the change-phone page.
 */
package com.cyrofen.mkshop.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.GlobalModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;

@Router("account_safe")
public class AccountSafeActivity extends BaseBarActivity {

    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_modify_phone)
    public void modifyPhone(View view) {
        // Both rows use the same modify_phone route and differ only in the last path segment.
        Routers.open(getBaseContext(), "mk://modify_phone/modifyphone");
    }

    @OnClick(R.id.rl_modify_password)
    public void modifyPassword(View view) {
        Routers.open(getBaseContext(), "mk://modify_phone/modifypassword");
    }

    @Override
    protected void onStart() {
        super.onStart();
        initView();
    }

    private void initView(){
        // Needs the user model and its glShop to be loaded; if either is null, this line throws.
        tvCellphone.setText(GlobalModel.getInstance().getUserModel(this).glShop.spmobile);
    }
}
