/*
 * Confirmation screen reached through the submit_success/:spid route, which supplies spid as an
 * intent extra. Tapping the audit-details text opens the review_details route with that spid and
 * finishes this screen; the back key opens the login route instead of the default back behaviour.
 */
package com.cyrofen.mkshop.account;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;

@Router("submit_success/:spid")
public class SubmitSuccessActivity extends BaseBarActivity {

    private static final String TAG = SubmitSuccessActivity.class.getSimpleName();

    @BindView(R.id.tv_view_audit_details)
    TextView tvViewAuditDetails;

    private String spid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_success);
        ButterKnife.bind(this);
        spid = getIntent().getStringExtra("spid");
        Log.e(TAG, spid);
    }


    @OnClick(R.id.tv_view_audit_details)
    public void onClick() {
        Routers.open(getBaseContext(), "mk://review_details/" + spid);
        finish();
    }

    @Override
    public void onBackPressed() {
        Routers.open(getBaseContext(), "mk://login");
    }
}
