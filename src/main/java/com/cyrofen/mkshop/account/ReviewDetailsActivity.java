/*
 * Shows the review status of a shop registration identified by the spid route parameter. onCreate
 * requests the shop record through AccountClient. updateUI maps the numeric spstate to one of
 * three status labels, fills the detail views, and calls getFinalDecisionState to show or hide the
 * result rows and the next button. The label kept in finalDecisionState is later read by onClick.
 * There it decides between entering the main screen and reopening the information form.
 */
package com.cyrofen.mkshop.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.ShopModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;

import rx.Subscription;

@Router("review_details/:spid")
public class ReviewDetailsActivity extends BaseBarActivity {

    /**
     * These strings act as internal state keys compared in the two switches; the status text shown
     * in tvFinalDecision comes from data.getStatus() instead.
     */
    private static final String ACCOUNT_REVIEW_PASS = "审核通过";
    private static final String ACCOUNT_REVIEW_NOT_PASS = "审核未通过";
    private static final String ACCOUNT_REVIEWING = "审核中";

    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.tv_final_decision)
    TextView tvFinalDecision;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_contacts_name)
    TextView tvContactsName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_city_address)
    TextView tvCityAddress;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_result_reason)
    TextView tvResultReason;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_review_details)
    LinearLayout activityReviewDetails;

    @BindView(R.id.ll_divider_time)
    LinearLayout llDividerTime;
    @BindView(R.id.ll_divider_result)
    LinearLayout llDividerResult;


    private String spid;
    /**
     * Null until updateUI assigns one of the three constants above.
     */
    private String finalDecisionState;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.iv_license_url)
    ImageView ivLicenseUrl;
    @BindView(R.id.ll_not_pass_reason)
    LinearLayout llNotPassReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_details);
        ButterKnife.bind(this);

        // 获取spid，用来获取审核信息
        spid = getIntent().getStringExtra("spid");
        myShopInfo(spid);

    }

    /***
     * 根据审核状态更新界面
     */
    private void getFinalDecisionState() {
        // Passed and not-passed both show the time divider and the next button, with different
        // text and styling. Only not-passed also reveals the reason block and the result divider.
        // Under review hides all of them.
        switch (finalDecisionState) {
            case ACCOUNT_REVIEW_PASS:
                tvFinalDecision.setTextColor(getResources().getColor(R.color.account_pass));
                llDividerTime.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.VISIBLE);
                btnNext.setText("进入直供宝商城");
                btnNext.setTextColor(Color.WHITE);
                btnNext.setBackgroundResource(R.drawable.account_btn_bg_pressed);
                break;
            case ACCOUNT_REVIEW_NOT_PASS:
                llNotPassReason.setVisibility(View.VISIBLE);
                llDividerTime.setVisibility(View.VISIBLE);
                llDividerResult.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.VISIBLE);
                btnNext.setText("重新提交资料");
                btnNext.setTextColor(getResources().getColor(R.color.account_not_pass));
                btnNext.setBackgroundResource(R.drawable.account_review_btn_bg);
                break;
            case ACCOUNT_REVIEWING:
                llNotPassReason.setVisibility(View.GONE);
                llDividerTime.setVisibility(View.GONE);
                llDividerResult.setVisibility(View.GONE);
                btnNext.setVisibility(View.GONE);
                break;
        }
    }

    /***
     * 下一步：重新提交资料或进入商城
     */
    @OnClick(R.id.btn_next)
    public void onClick() {
        // Under review matches no case, so a click does nothing; the button is hidden in that
        // state anyway.
        switch (finalDecisionState) {
            case ACCOUNT_REVIEW_PASS:
                // With no saved username in the "setting" preferences, the user goes to login via
                // back(). Otherwise the enter flag is saved, a close broadcast is sent and the
                // main screen opens.
                if (getSharedPreferences("setting", MODE_PRIVATE).getString("username", null) == null) {
                    back();
                } else {
                    saveEnterFlag();
                    sendFinish();
                    Routers.open(getBaseContext(), "mk://main");
                    finish();
                }
                break;
            case ACCOUNT_REVIEW_NOT_PASS:
                Routers.open(getBaseContext(), "mk://submit_infomation/" + spid);
                finish();
                break;
        }
    }

    @Override
    protected void back() {
        Routers.open(getBaseContext(), "mk://login");
        finish();
    }

    private void saveEnterFlag() {
        SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isenter", true);
        editor.apply();
    }

    /**
     * The action is the package name plus ".close", so only receivers registered for exactly that
     * action react to it.
     */
    private void sendFinish() {
        Intent intent = new Intent();
        intent.setAction(getPackageName() + ".close");
        sendBroadcast(intent);
    }


    /***
     * 网络请求获取审核信息
     */
    private void myShopInfo(String spid) {
        showLoadingFragment();
        // A failure only shows the message and leaves the views unfilled. An exception also sends
        // the user to login and finishes this activity.
        Subscription subscription = AccountClient.myShop(spid, new OnRequestCallback<ShopModel>() {
            @Override
            protected void onResponse(ShopModel data) {
                updateUI(data);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                hideLoadingFragment();
                Routers.open(getBaseContext(), "mk://login");
                finish();
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }

        });

        mSubscription.add(subscription);
    }

    private void updateUI(ShopModel data) {
        // "1" maps to passed; "2", "3" and "4" fall through to under review; "5" and "6" map to
        // not passed. Any other value leaves finalDecisionState as it was.
        switch (data.spstate) {
            case "1":
                finalDecisionState = ACCOUNT_REVIEW_PASS;
                break;
            case "2":
            case "3":

            case "4":
                finalDecisionState = ACCOUNT_REVIEWING;
                break;
            case "5":
            case "6":
                finalDecisionState = ACCOUNT_REVIEW_NOT_PASS;
                break;
        }
        tvFinalDecision.setText(data.getStatus());
        tvCompanyName.setText(data.spcompany);
        tvContactsName.setText(data.spcontact);
        tvPhone.setText(data.spmobile);
        tvInviteCode.setText(data.aginvitecode);
        // The address joins three name parts with no separator between them.
        tvCityAddress.setText(data.agprovincename + data.spareaname + data.agareaname);
        tvLicense.setText(data.splicense);
        // The license image is requested from the server by its splicenseurl key at width 170 and
        // scaled to 170×170 pixels into ivLicenseUrl.
        Picasso.with(getBaseContext()).load("http://shop-server.example/core/downurl.json?key=" + data.splicenseurl + "&width=170").resize(170, 170).into(ivLicenseUrl);
        tvApplyTime.setText(data.spregdate);
        tvResultReason.setText(data.auditremark);

        // This call comes last, after finalDecisionState has been set from spstate, so the
        // visibility rules match the fetched record.
        getFinalDecisionState();
    }

}
