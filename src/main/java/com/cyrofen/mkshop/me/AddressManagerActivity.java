/*
 * Lists the user's saved addresses and lets the user set a default, delete an address, or open
 * AddAddressActivity to edit or add one. Every server call goes through AccountClient with a
 * loading overlay. Each successful reply carries the full address list, which replaces the
 * adapter's data. Add and edit share one request code, and a RESULT_OK return reloads the whole
 * list from the server. The adapter is the shared state that the request callbacks and the click
 * handlers both read and write.
 */
package com.cyrofen.mkshop.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.me.adapter.AddressAdapter;
import com.cyrofen.mkshop.model.AddressModel;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * description:地址管理
 */
@Router({"address_manager"})
public class AddressManagerActivity extends BaseBarActivity {
    private static final String TAG = GlobalModel.getInstance().getClass().getSimpleName();
    // Used for both the add and the edit screen. onActivityResult therefore cannot tell which one
    // returned and simply reloads.
    private static final int EDIT_ADDRESS_REQUEST = 1;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    private AddressAdapter mAddressAdapter;
    // Kept in a field so the dialog's own button callbacks can dismiss it.
    private NormalAlertDialog delDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        ButterKnife.bind(this);
        // The request starts before initRecyclerView creates mAddressAdapter. The reply, which
        // uses the adapter, must therefore arrive after onCreate has finished.
        getAddressList();
        initRecyclerView();
    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddress.setLayoutManager(manager);
        // Starts empty; the list is filled when getAddressList's reply arrives.
        mAddressAdapter = new AddressAdapter(new ArrayList<AddressModel>());
        rvAddress.setAdapter(mAddressAdapter);

        //设置列表项子控件的点击事件
        rvAddress.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Views are told apart by id, so each row view that should react needs its own
                // case here.
                switch (view.getId()) {
                    case R.id.cb_default:
                        final AddressModel address = ((List<AddressModel>)
                                baseQuickAdapter.getData()).get(position);
                        // Tapping the checkbox of the address that is already default ("0") does
                        // nothing.
                        if (!address.flag.equals("0")) {
                            // Sends only the flag and the two ids rather than the full address.
                            // The server's reply then replaces the whole list, which updates the
                            // checkbox of the previous default as well.
                            AddressModel model = new AddressModel();
                            model.flag = "0";
                            model.addid = address.addid;
                            model.spid = address.spid;
                            Gson gson = new Gson();
                            String glShopAddress = gson.toJson(model);
                            //请求保存修改
                            saveCheck(glShopAddress);
                            //更新选中状态
                            mAddressAdapter.curpos = position;
                        }
                        break;
                    case R.id.tv_address_del:
                        Log.e(TAG,"del");
                        // Deletion waits for the user to confirm in a dialog.
                        isDelAddress(mAddressAdapter.getData().get(position)).show();
                        break;
                    case R.id.tv_address_edit:
                        // The address id is added to the route path, and AddAddressActivity reads
                        // it back as the "addid" extra to start in edit mode.
                        Routers.openForResult(AddressManagerActivity.this,"mk://add_address/" + ((AddressModel)
                                baseQuickAdapter.getData().get(position)).addid, EDIT_ADDRESS_REQUEST);
                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

            }
        });
    }


    /**
     * 是否删除地址
     *
     */
    private NormalAlertDialog isDelAddress(final AddressModel model) {
        // The left button closes the dialog without changes. The right button starts the delete
        // request and then closes the dialog.
        delDialog = new NormalAlertDialog.Builder(this)
                .setWidth(0.68f)
                .setHeight(0.18f)
                .setTitleVisible(false)
                .setContentText("您确定要删除该地址吗？")
                .setContentTextColor(R.color.gray_4)
                .setContentTextSize(14)
                .setButtonTextSize(17)
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.black)
                .setRightButtonText("确定")
                .setRightButtonTextColor(R.color.clean_cache)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        delDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        delAddress(model);
                        delDialog.dismiss();
                    }
                })
                .build();

        return delDialog;
    }

    // Deletes by addid only. The server replies with the remaining addresses, which replace the
    // adapter's data.
    private void delAddress(AddressModel addressModel) {
        showLoadingFragment();
        Subscription sub = AccountClient.delAddress(addressModel.addid,
                new OnRequestCallback<ArrayList<AddressModel>>() {
                    @Override
                    protected void onResponse(ArrayList<AddressModel> data) {
                        mAddressAdapter.setNewData(data);
                    }

                    @Override
                    protected void onFailed(String code, String message) {
                        CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);

                    }

                    @Override
                    protected void onException(String message) {
                        hideLoadingFragment();
                        CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onFinish() {
                        hideLoadingFragment();
                    }
                });
        mSubscription.add(sub);
    }

    // Sends the minimal default-flag update through the same save endpoint that AddAddressActivity
    // uses, and shows the returned list.
    private void saveCheck(String glShopAddress) {
        showLoadingFragment();
        Subscription sub = AccountClient.saveAddress(glShopAddress,
                new OnRequestCallback<ArrayList<AddressModel>>() {
                    @Override
                    protected void onResponse(ArrayList<AddressModel> data) {
                        mAddressAdapter.setNewData(data);
                    }

                    @Override
                    protected void onFailed(String code, String message) {
                        CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onException(String message) {
                        hideLoadingFragment();
                        CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onFinish() {
                        hideLoadingFragment();
                    }
                });
        mSubscription.add(sub);
    }

    private View getEmptyView() {
        // Inflated with the RecyclerView's parent so layout parameters fit that container.
        // attachToRoot is false because the adapter places the view itself.
        return LayoutInflater.from(getBaseContext()).inflate(R.layout.activity_shop_address_empty,
                (ViewGroup) rvAddress.getParent(), false);
    }


    /**
     * 获取地址列表
     * 显示加载
     */
    private void getAddressList() {
        showLoadingFragment();
        Subscription subscription = AccountClient.getAddressList(new OnRequestCallback<ArrayList<AddressModel>>() {
            @Override
            protected void onResponse(ArrayList<AddressModel> data) {
                // The empty view is set after the data, so it appears only when the returned list
                // is empty.
                mAddressAdapter.setNewData(data);
                mAddressAdapter.setEmptyView(getEmptyView());
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                hideLoadingFragment();
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(subscription);
    }

    @OnClick(R.id.tv_add)
    public void addAddress(View view) {
        // Opens the address screen without an id, which puts it in add mode.
        Routers.openForResult(this,"mk://add_address", EDIT_ADDRESS_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored, and the result intent's "data"
        // extra is not read.
        if (resultCode == RESULT_OK && requestCode == EDIT_ADDRESS_REQUEST) {
            getAddressList();
        }
    }
}
