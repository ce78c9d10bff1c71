/*
 * Shows the signed-in shop's company name, business licence code and a 170×170 licence image, all
 * read from the shop record cached in GlobalModel. initView runs in onStart rather than onCreate,
 * so the values are read again each time the screen becomes visible.
 */
package com.cyrofen.mkshop.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.GlobalModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.squareup.picasso.Picasso;

@Router("enterprise")
public class EnterpriseActivity extends BaseBarActivity {


    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_busness_code)
    TextView tvBusnessCode;
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise);
        ButterKnife.bind(this);

    }

    /**
     * Each field is read from GlobalModel's user model through its glShop record.
     */
    private void initView() {
        tvCompanyName.setText(GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spcompany);
        tvBusnessCode.setText(GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.splicense);
        // The image is requested from a download endpoint keyed by splicenseurl with a width of
        // 170. Picasso then resizes it to 170×170 to fit the ImageView.
        Picasso.with(getBaseContext()).load("http://www.shop.example/core/downurl.json?key=" + GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.splicenseurl + "&width=170").
                resize(170, 170).into(ivBusinessLicense);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initView();
    }
}
