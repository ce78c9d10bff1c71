package com.cyrofen.mkshop.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.MeCountModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscription;

public class MeFragment extends BaseFragment {


    /**
     * Filled by ButterKnife.bind; tv1 to tv4 are the order-count badges and tvDot the message
     * marker, each shown only when its count is non-zero.
     */
    @BindView(R.id.civ_photo)
    CircleImageView civPhoto;
    @BindView(R.id.tv_shop_abbreviation)
    TextView tvSimpleName;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_dot)
    TextView tvDot;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields and click handlers to the root view that the base class
        // returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * Sets no argument Bundle, because the fragment reads all its data from GlobalModel and from
     * network calls.
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View onNewCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching so the container adds the view itself; the cached shop name
        // is shown at once, before initdata's network refresh can replace it.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        UserModel userModel = GlobalModel.getInstance().getUserModel(getContext());
        tvSimpleName.setText(userModel.glShop.getSimpleName());
        initdata();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header and counters refresh when the user comes back from
        // any screen opened through Routers.
        updateUI();
        getMeCount();
    }

    /**
     * Reads the user model from GlobalModel on each call, so it reflects whatever initdata last
     * stored; Picasso scales the avatar to 140x140 pixels and shows photo_place_holder until the
     * image loads.
     */
    private void updateUI() {
        tvSimpleName.setText(GlobalModel.getInstance().getUserModel(getContext()).glShop.getSimpleName());
        Picasso.with(getContext()).
                load(GlobalModel.getInstance().getUserModel(getContext()).getUserface())
                .resize(140, 140)
                .placeholder(R.drawable.photo_place_holder)
                .into(civPhoto);
    }

    /**
     * Overrides the base hook with no action.
     */
    @Override
    public void doSomething(boolean isCan) {

    }


    @OnClick(R.id.civ_photo)
    public void civPhoto(View view) {
        Routers.open(getContext(), "mk://shopinfo");
    }

    @OnClick(R.id.tv_order)
    public void goMyOrder(View view) {
        // Uses path segment 0, while the four rl_op rows open the same order route with segments 1
        // to 4.
        Routers.open(getContext(), "mk://order/0");
    }

    @OnClick(R.id.tv_coupon)
    public void goCoupon(View view) {
        Routers.open(getContext(), "mk://coupon");
    }

    @OnClick(R.id.tv_replenishment)
    public void goReplenishment(View view) {
        Routers.open(getContext(), "mk://quickreplenishment");
    }

    @OnClick(R.id.tv_collect)
    public void goMyCollect(View view) {
        Routers.open(getContext(), "mk://collect");
    }

    @OnClick(R.id.tv_address)
    public void goAddress(View view) {
        Routers.open(getContext(), "mk://address_manager");
    }

    @OnClick(R.id.tv_setting)
    public void getSetting(View view) {
        Routers.open(getContext(), "mk://setting");
    }

    @OnClick(R.id.tv_footprint)
    public void goFootPrint() {
        Routers.open(getContext(), "mk://foot_print");
    }

    @OnClick(R.id.tv_help)
    public void goHelping() {
        System.out.println();
        Routers.open(getContext(), "mk://help_and_customer");
    }


    /**
     * This no-argument overload is bound only to iv_message; the View overload below serves the
     * four order rows.
     */
    @OnClick(R.id.iv_message)
    public void onClick() {
        Routers.open(getContext(), "mk://me_message");
    }

    @OnClick({R.id.rl_op1, R.id.rl_op2, R.id.rl_op3, R.id.rl_op4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_op1:
                Log.e("tag", "0000");
                Routers.open(getContext(), "mk://order/1");
                break;
            case R.id.rl_op2:
                Routers.open(getContext(), "mk://order/2");
                break;
            case R.id.rl_op3:
                Routers.open(getContext(), "mk://order/3");
                break;
            case R.id.rl_op4:
                Routers.open(getContext(), "mk://order/4");
                break;
        }
    }

    /**
     * A non-zero count shows its badge with the model's text, and a zero hides it; e.g.
     * orderstatus2 = 3 makes tv2 visible with getOrderstatus2Text(). Badges tv1 to tv4 follow
     * status fields 0, 2, 4 and 6.
     */
    private void getMeCount() {
        Subscription subscription = ShoppingClient.meCount(new OnRequestCallback<MeCountModel>() {
            @Override
            protected void onResponse(MeCountModel data) {
                if(data.orderstatus0 ==0){
                    tv1.setVisibility(View.GONE);
                }else {
                    tv1.setVisibility(View.VISIBLE);
                    tv1.setText(data.getOrderstatus0Text());
                }
                if(data.orderstatus2 ==0){
                    tv2.setVisibility(View.GONE);
                }else {
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText(data.getOrderstatus2Text());
                }
                if(data.orderstatus4 ==0){
                    tv3.setVisibility(View.GONE);
                }else{
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText(data.getOrderstatus0Text());
                }
                if(data.orderstatus6 ==0){
                    tv4.setVisibility(View.GONE);
                }else {
                    tv4.setVisibility(View.VISIBLE);
                    tv4.setText(data.getOrderstatus0Text());
                }
                // These run after the checks above and give each of tv2 to tv4 its own status
                // text, whether hidden or not, so this is the text left on those badges.
                tv2.setText(data.getOrderstatus2Text());
                tv3.setText(data.getOrderstatus4Text());
                tv4.setText(data.getOrderstatus6Text());
                // The dot only signals that messagenum is non-zero; no number is shown.
                if(data.messagenum == 0){
                    tvDot.setVisibility(View.GONE);
                }else {
                    tvDot.setVisibility(View.VISIBLE);
                }
            }

            // Failure, exception and finish are ignored, so the badges keep their previous state.
            @Override
            protected void onFailed(String code, String message) {
            }

            @Override
            protected void onException(String message) {
            }

            @Override
            protected void onFinish() {

            }
        });
        // Kept in the inherited mSubscription alongside the relogin request.
        mSubscription.add(subscription);
    }


    // Refreshes the stored user data and redraws the header
    private void initdata() {
        // On success the fresh user model replaces the one in GlobalModel before updateUI redraws
        // from it; on failure nothing changes and the cached data stays on screen.
        Subscription sub = AccountClient.relogin(new OnRequestCallback<UserModel>() {
            @Override
            protected void onResponse(UserModel data) {
                GlobalModel.getInstance().setUserModel(getContext(), data);
                updateUI();
            }

            @Override
            protected void onFailed(String code, String message) {
            }

            @Override
            protected void onException(String message) {
            }

            @Override
            protected void onFinish() {

            }
        });
        mSubscription.add(sub);
    }


}
