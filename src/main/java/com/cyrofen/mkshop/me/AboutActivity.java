/*
 * Shows the about screen: the service phone number, the installed version and, once an upgrade
 * check reports one, the newer version with a marker dot. Tapping the phone row opens a confirm
 * dialog that asks for the call permission before dialling. Tapping the version row starts a Bugly
 * upgrade check. onCreate registers the activity with Bugly's upgrade UI and starts a background
 * check, whose subscription goes into mSubscription.
 */
package com.cyrofen.mkshop.me;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.util.UpdateUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.annotation.Router;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Reached through the activity router under the name "about".
 */
@Router("about")
public class AboutActivity extends BaseBarActivity {

    @BindView(R.id.rl_service_tel)
    RelativeLayout rlServiceTel;
    @BindView(R.id.rl_official_website)
    RelativeLayout rlOfficialWebsite;
    @BindView(R.id.rl_version_update)
    RelativeLayout rlVersionUpdate;
    @BindView(R.id.tv_service_tel)
    TextView tvServiceTel;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;

    /**
     * Holds the latest dialog so its button listeners can dismiss it; each tap on the phone row
     * builds a new one.
     */
    private NormalAlertDialog callPhoneDialog;

    /**
     * This one number is shown in tv_service_tel and in the dialog, and is also dialled through
     * the tel: URI.
     */
    private String phone = "000-0000-0000";
    private boolean isUpdate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        tvServiceTel.setText(phone);
        // Both labels start with the installed version name in the V…版本 pattern; tv_new_version is
        // overwritten only when the check finds an upgrade.
        tvVersion.setText(String.format("V%s版本",UpdateUtil.getAppVersionName(getBaseContext())));
        tvNewVersion.setText(String.format("V%s版本",UpdateUtil.getAppVersionName(getBaseContext())));

        // Adds this class to Bugly Beta's list of activities on which its upgrade dialog may
        // appear, before the check below can produce one.
        Beta.canShowUpgradeActs.add(AboutActivity.class);
        updateCheck();
    }

    private NormalAlertDialog showCallPhoneDialog() {
        // Width and height go to the dialog builder as fractions, and the title is hidden, so only
        // the number and the two buttons show.
        callPhoneDialog = new NormalAlertDialog.Builder(this)
                .setWidth(0.68f)
                .setHeight(0.16f)
                .setTitleVisible(false)
                .setContentText(phone)
                .setContentTextColor(R.color.black)
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.call_phone)
                .setRightButtonText("呼叫")
                .setRightButtonTextColor(R.color.call_phone)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        callPhoneDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {

                        // The permission result is observed on the main thread, so the call intent
                        // and the toast run there. If the permission is refused, a toast appears
                        // and the dialog stays open.
                        RxPermissions.getInstance(getBaseContext())
                                .request(Manifest.permission.CALL_PHONE)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            // ACTION_CALL places the call at once instead of
                                            // opening the dialler, which is why CALL_PHONE must be
                                            // granted first.
                                            Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                            startActivity(phoneIntent);
                                            callPhoneDialog.dismiss();
                                        } else {
                                            CustomToast.showToast(getBaseContext(), "没有给权限", Toast.LENGTH_SHORT);
                                        }
                                    }
                                });
                    }
                }).build();
        return callPhoneDialog;
    }

    private void versionUpdate() {
        // Asks Bugly for an upgrade on demand; Bugly shows any resulting dialog itself.
        Beta.checkUpgrade();
    }

    private void updateCheck(){
        // Errors and completion are ignored, so a failed check leaves the labels as onCreate set
        // them.
        Subscription s = UpdateUtil.update(new Subscriber<UpgradeInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UpgradeInfo upgradeInfo) {
                // A non-null result means an upgrade is available: the dot becomes visible and the
                // second label shows the new version name.
                if(upgradeInfo != null){
                    tvPoint.setVisibility(View.VISIBLE);
                    tvNewVersion.setText(String.format("V%s版本",upgradeInfo.versionName));
                }else {
                    String.format("V%s版本",UpdateUtil.getAppVersionName(getBaseContext()));
                }
            }
        });
        // Kept in the base activity's mSubscription.
        mSubscription.add(s);
    }

    @OnClick({R.id.rl_service_tel, R.id.rl_version_update})
    public void onClick(View view) {
        // Only the phone and version rows are handled; rl_official_website has no click handling
        // in this class.
        switch (view.getId()) {
            case R.id.rl_service_tel:
                showCallPhoneDialog().show();
                break;
            case R.id.rl_version_update:
                versionUpdate();
                break;
        }
    }
}
