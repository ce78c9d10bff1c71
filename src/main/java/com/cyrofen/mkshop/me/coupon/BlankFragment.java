/*
 * Shows one tab of the coupon list. The status code given to newInstance is kept in the arguments,
 * read back in onCreate, and used both to build the CouponAdapter and to ask
 * ShoppingClient.couponList for that status. On view creation the views are bound, the list and
 * adapter are set up, and a first load starts at once. A tap on the error layout loads again. Each
 * load puts errorLayout into the loading state, then the callback fills the adapter, shows a
 * toast, or switches errorLayout to the network error state.
 */
package com.cyrofen.mkshop.me.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.model.CouponModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class BlankFragment extends BaseFragment {

    /**
     * Argument key for the coupon status code; CouponActivity passes "0", "1" or "2".
     */
    private static final String TYPE = "type";

    @BindView(R.id.rv_coupons)
    RecyclerView rvCoupons;

    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;

    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    private CouponAdapter mAdapter;
    private String type;

    public BlankFragment() {
        // Required empty public constructor
    }


    /**
     * Keeping the code in the arguments Bundle rather than a field lets the framework rebuild the
     * fragment with the same code through the empty constructor.
     */
    public static BlankFragment newInstance(String type) {
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null, and that null is handed to both the adapter and the
        // request.
        if (getArguments() != null) {
            type = getArguments().getString(TYPE);
        }
    }

    @Override
    protected View onNewCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        ButterKnife.bind(this, view);
        // Must run before getData below, because the request callback writes into mAdapter.
        initRecyclerView();
        errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
        getData();
        return view;
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCoupons.setLayoutManager(manager);
        // Starts with an empty list, so nothing shows until the first response replaces it through
        // setNewData.
        mAdapter = new CouponAdapter(type , new ArrayList<CouponModel>());
        rvCoupons.setAdapter(mAdapter);
    }

    private View getEmptyView() {
        // Inflated against the list's parent to get its layout params without attaching it; the
        // adapter decides where it is shown.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_coupon_list_empty, (ViewGroup) rvCoupons.getParent(), false);
    }

    private ArrayList<CouponModel> getTest() {
        ArrayList<CouponModel> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add(new CouponModel());
        }
        return data;
    }

    @Override
    public void doSomething(boolean isCan) {

    }

    private void getData() {
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
         ShoppingClient.couponList(type, new OnRequestCallback<ArrayList<CouponModel>>() {
            @Override
            protected void onResponse(ArrayList<CouponModel> data) {
                // Replaces the whole list, then sets the empty view, which the adapter shows in
                // place of rows when the response list has no items.
                mAdapter.setNewData(data);
                mAdapter.setEmptyView(getEmptyView());
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            protected void onFinish() {
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
    }

    @OnClick(R.id.error_layout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_layout:
                getData();
                break;
        }
    }
}
