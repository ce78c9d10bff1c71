/*
 * Shows the user's saved addresses and hands the chosen AddressModel back to the caller as the
 * activity result under DATA. onCreate reads the "id" extra and builds the list, and onStart
 * reloads the list from AccountClient each time the screen becomes visible, highlighting the row
 * whose addid equals id. Tapping a row returns that address and finishes. Leaving by back runs
 * backDeal first, which reads mData, the list kept from the last successful load.
 */
package com.cyrofen.mkshop.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.AddressModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 选择地址
 */
@Router("select_address/:id")
public class SelectAddressActivity extends BaseBarActivity {
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;

    /**
     * 选择返回的key
     */
    public static final String DATA = "data";

    /**
     * 选择地址返回的ID
     */
    public String id;
    private SelectAddressAdapter selectAddressAdapter;

    @BindView(R.id.tv_add)
    Button tvAdd;

    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.tv_manager)
    TextView tvManager;


    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    private ArrayList<AddressModel> mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        // Compared with each AddressModel.addid to find which row to highlight and whether the
        // earlier choice still exists.
        id = getIntent().getStringExtra("id");
        Log.e("tag", id);
        initRecyclerView();
    }

    @Override
    protected void back() {
        backDeal();
        finish();
    }


    private void backDeal() {
        // No result is set while mData is null (no load has succeeded yet) or while id still
        // matches a loaded address. Example: id was deleted elsewhere and the list is now [A, B],
        // so the result carries A; with an empty list the result is RESULT_OK with no extra.
        if (mData != null && !posSelect()) {
            if (mData.size() == 0) {
                setResult(RESULT_OK);
            } else {
                Intent intent = new Intent();
                intent.putExtra(DATA, mData.get(0));
                setResult(RESULT_OK, intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        backDeal();
        super.onBackPressed();
    }

    /**
     * Linear scan that stops at the first address whose addid equals id; an empty list gives
     * false.
     */
    private boolean posSelect() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).addid.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate makes the list refresh after returning from the add
        // or manage screens opened in onClick.
        getAddressList();
    }


    private void getAddressList() {
        Subscription subscription = AccountClient.getAddressList(new OnRequestCallback<ArrayList<AddressModel>>() {

            @Override
            protected void onResponse(ArrayList<AddressModel> data) {
                // The same list the adapter shows, so backDeal judges against what is on screen.
                mData = data;
                // Only the first match is marked; with no match selectPosition is left as it was.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).addid.equals(id)) {
                        selectAddressAdapter.selectPosition = i;
                        break;
                    }
                }
                selectAddressAdapter.setNewData(data);
                // The empty view is set after the data and is the layout the adapter shows when
                // the list has no rows.
                selectAddressAdapter.setEmptyView(getEmptyView());
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                // Shows the network error layout, which is clickable and retries through onClick.
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            protected void onFinish() {
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
        // Kept in the base class's mSubscription rather than a local.
        mSubscription.add(subscription);
    }


    private View getEmptyView() {
        // Passing the parent with attachToRoot false lets the root's layout params be resolved
        // without adding it to the parent here.
        return LayoutInflater.from(getBaseContext()).inflate(
                R.layout.activity_shop_address_empty, (ViewGroup) rvAddress.getParent(), false);
    }


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        rvAddress.setLayoutManager(linearLayoutManager);
        rvAddress.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseContext())
                .color(getResources().getColor(R.color.divider_color))
                .sizeResId(R.dimen.divider_height)
                .marginResId(R.dimen.divider_mgleft, R.dimen.divider_mgleft).build());
        selectAddressAdapter = new SelectAddressAdapter(new ArrayList<AddressModel>());
        rvAddress.setAdapter(selectAddressAdapter);
        rvAddress.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Highlight is updated and the list redrawn before sendData finishes the activity.
                selectAddressAdapter.selectPosition = i;
                baseQuickAdapter.notifyDataSetChanged();
                sendData((AddressModel) baseQuickAdapter.getData().get(i));
            }
        });
    }


    private void sendData(AddressModel addressModel) {
        Intent intent = new Intent();
        intent.putExtra(DATA, addressModel);
        setResult(RESULT_OK, intent);
        finish();
    }


    @OnClick({R.id.tv_add, R.id.error_layout, R.id.tv_manager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                Routers.open(getBaseContext(), "mk://add_address");
                break;
            case R.id.error_layout:
                // Switches the layout to its loading state, then repeats the same request as
                // onStart.
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getAddressList();
                break;
            case R.id.tv_manager:
                Routers.open(getBaseContext(), "mk://address_manager");
                break;
        }
    }
}
