/*
 * Shows the order-confirmation screen. The route's info and type extras go to
 * ShoppingClient.confirmOrder, and the returned rows fill a CheckOrderAdapter list whose first row
 * carries the shared ConfirmOrderBaseModel with the address, vouchers, chosen voucher, bill name
 * and totals. Row clicks open address, bill and coupon screens, and their results are written back
 * into that base model before the list is redrawn and the bottom total recomputed. A comment
 * dialog stores a message on each brand model. Submitting serializes the sku rows into
 * TempOrderModel JSON, checks the address and comment length, and calls createOrder. The reply
 * then opens payment, offers to resubmit only the in-stock items through commit(), or reports that
 * nothing is in stock.
 */
package com.cyrofen.mkshop.order;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.fragment.CommentDialog;
import com.cyrofen.mkshop.fragment.ShopCartAlertFragment;
import com.cyrofen.mkshop.model.AddressModel;
import com.cyrofen.mkshop.model.ConfirmOrderBaseModel;
import com.cyrofen.mkshop.model.CouponModel;
import com.cyrofen.mkshop.model.CreateOrderModel;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.RConfirmOrderModel;
import com.cyrofen.mkshop.model.ShopCartBrandModel;
import com.cyrofen.mkshop.model.ShopCartSkuModel;
import com.cyrofen.mkshop.model.ShopModel;
import com.cyrofen.mkshop.model.TempOrderModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.util.NumberUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;

import java.util.ArrayList;

import rx.Subscription;

/**
 * The router delivers the two path segments as the "info" and "type" string extras that onCreate
 * reads.
 */
@Router("check_order/:info/:type")
public class CheckOrderActivity extends BaseBarActivity implements ShopCartAlertFragment.ShopCartAlertListener {
    /**
     * Request codes shared by the openForResult/startActivityForResult calls and the switch in
     * onActivityResult; each must stay distinct.
     */
    public static final int ADDRESS = 1;
    public static final int BILL = 2;
    public static final int COUPON = 3;
    private static final String ALERT = "alert";
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    @BindView(R.id.rv_checkorder)
    RecyclerView rvCheckOrder;
    private CheckOrderAdapter mAdapter;
    private String info;
    private String type;
    /**
     * JSON of the items to order. A normal submit rebuilds it from the sku rows, and a
     * partial-stock reply replaces it with the in-stock items before commit() resubmits.
     */
    private String needBuy;
    /**
     * Set by getTempOrderModels; false once any brand comment is longer than 100 characters.
     */
    private boolean canCommit = true;
    /**
     * Payable total shown in the bottom bar: the final total price, minus the chosen voucher's
     * cost when vouchers exist.
     */
    private double orderSumAmount;
    private String isBill = "0";//是否开发票： 0 不开 1 开

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_order);
        ButterKnife.bind(this);
        info = getIntent().getStringExtra("info");
        type = getIntent().getStringExtra("type");
        Log.e("tag", info);
        // The adapter must exist before getData delivers rows into it.
        initRecycler();
        getData();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCheckOrder.setLayoutManager(manager);
        mAdapter = new CheckOrderAdapter(new ArrayList<RConfirmOrderModel>());
        rvCheckOrder.setAdapter(mAdapter);

        rvCheckOrder.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.rl_bill:
                        Log.e("tag", "----");
                        // The current isBill value is appended to the route path; the chosen value
                        // comes back in onActivityResult under BILL.
                        Routers.openForResult(CheckOrderActivity.this, "mk://bill/" + isBill, BILL);
                        break;
                    case R.id.rl_coupon:
                        Intent intent = new Intent(CheckOrderActivity.this, OrderCouponActivity.class);
                        // Voucher data lives on the first row's base model; the chosen position
                        // comes back through onActivityResult under COUPON.
                        ConfirmOrderBaseModel baseModel = mAdapter.getData().get(0).baseModel;
                        intent.putExtra("data", baseModel.myvoucherlist);
                        intent.putExtra("pos", baseModel.couponPos);
                        startActivityForResult(intent, COUPON);
                        break;
                    case R.id.et_comment:
                        // The adapter registers the et_comment child click on brand-total rows, so
                        // the row at i carries the brand model the comment belongs to.
                        showCommentDialog(((RConfirmOrderModel) baseQuickAdapter.getData().get(i)).brandModel);
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                RConfirmOrderModel confirmOrderModel = (RConfirmOrderModel) baseQuickAdapter.getData().get(i);
                // address item
                if (confirmOrderModel.getItemType() == 6) {
                    // With no address yet, the add-address route opens; otherwise the selector
                    // receives the current address id. Both return under ADDRESS.
                    if(confirmOrderModel.baseModel.defaultaddress == null) {
                        Routers.openForResult(CheckOrderActivity.this, "mk://add_address", ADDRESS);
                    } else {
                        Routers.openForResult(CheckOrderActivity.this, "mk://select_address/" + confirmOrderModel.baseModel.defaultaddress.addid, ADDRESS);
                    }
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    private void showCommentDialog(final ShopCartBrandModel model) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Any dialog already under this tag is removed in the same transaction, so only one
        // comment dialog is shown at a time.
        Fragment fragment = getFragmentManager().findFragmentByTag("evaluatedialogFragment");
        if (null != fragment) {
            fragmentTransaction.remove(fragment);
        }

        CommentDialog commentDialog = new CommentDialog();
        commentDialog.show(fragmentTransaction, "evaluatedialogFragment");
        commentDialog.setListener(new CommentDialog.EvaluateListener() {
            @Override
            public void commit(String evaluate) {
                // The comment is kept on the brand model, and getTempOrderModels later copies it
                // into each of that brand's sku items; notifyDataSetChanged redraws it in the
                // brand-total row.
                model.comment = evaluate;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getData() {
        Subscription subscription = ShoppingClient.confirmOrder(info, type, new OnRequestCallback<ArrayList<RConfirmOrderModel>>() {
            @Override
            protected void onResponse(ArrayList<RConfirmOrderModel> data) {
                Log.e("tag", "size:" + data.size());
                // The server's rows replace the whole list; the code expects at least one row,
                // because row 0 supplies the base model.
                mAdapter.setNewData(data);
                ConfirmOrderBaseModel baseModel = data.get(0).baseModel;
                if (baseModel.myvoucherlist.size() == 0) {
                    orderSumAmount = baseModel.finaltotalprice;
                    mTvTotalMoney.setText(String.format("合计：%.2f元", baseModel.finaltotalprice));
                } else {
                    // A blank CouponModel is appended before the total is computed, so the list
                    // handed to the coupon screen has one more entry than the server sent.
                    baseModel.myvoucherlist.add(new CouponModel());
                    updateBottomMoney(baseModel);
                }

                // Error types used here: NETWORK_ERROR after a network exception, NETWORK_LOADING
                // while retrying, HIDE_LAYOUT once data has loaded. onFailed only shows the message
                // and leaves the layout as it is.
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            protected void onFinish() {

            }
        });

        // Kept in the inherited subscription holder, alongside the createOrder request.
        mSubscription.add(subscription);
    }

    private void updateBottomMoney(ConfirmOrderBaseModel baseModel) {
        double totalPrice = baseModel.finaltotalprice;
        // Example: finaltotalprice 120.00 and a voucher at couponPos costing 20.00 give
        // NumberUtil.sub = 100.00 and the text 合计：100.00元. The adapter's bottom row repeats this
        // subtraction, so the two must change together.
        double couponCost = baseModel.myvoucherlist.get(baseModel.couponPos).vcost;
        orderSumAmount = NumberUtil.sub(totalPrice, couponCost);
        mTvTotalMoney.setText(String.format("合计：%.2f元", orderSumAmount));
    }

    @OnClick({R.id.error_layout, R.id.tv_commit_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_layout:
                // Loading shows before the refetch; the callback then hides the layout or shows
                // the network error again.
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
                break;
            case R.id.tv_commit_order:
                // false makes createOrderCheck rebuild needBuy from the current list.
                createOrderCheck(false);
                break;
        }
    }

    private void createOrderCheck(boolean isNeedBuy) {
        ConfirmOrderBaseModel baseModel = mAdapter.getData().get(0).baseModel;
        // The address is checked first, so nothing is serialized while it is missing.
        if (baseModel.defaultaddress == null) {
            CustomToast.showToastCenter(getBaseContext(), "请选择地址", Toast.LENGTH_SHORT);
            return;
        }
        // On a resubmit from commit(), needBuy already holds the in-stock items from orderDeal and
        // is kept, and canCommit keeps the value from the last rebuild.
        if (!isNeedBuy) {
            needBuy = new Gson().toJson(getTempOrderModels());
        }
        // canCommit is only set by getTempOrderModels, which is why this check follows the
        // rebuild.
        if (!canCommit) {
            CustomToast.showToast(getBaseContext(), "留言长度最长为100", Toast.LENGTH_SHORT);
            return;
        }
        ShopModel shopModel = GlobalModel.getInstance().getUserModel(getBaseContext()).glShop;
        String paycouponid = "";
        // With no vouchers an empty coupon id is sent; otherwise the uvid of the entry at
        // couponPos is sent.
        if(baseModel.myvoucherlist.size() > 0) {
            paycouponid = baseModel.myvoucherlist.get(baseModel.couponPos).uvid;
        }

        // payType is sent as null. The invoice title is the shop company, and the invoice place
        // joins four shop address fields without separators.
        createOrder(needBuy, baseModel.defaultaddress.addid, null, isBill, shopModel.spcompany, shopModel.agprovincename + shopModel.spareaname + shopModel.agareaname + shopModel.spaddress, paycouponid);
    }

    @NonNull
    private ArrayList<TempOrderModel> getTempOrderModels() {
        ArrayList<TempOrderModel> orderModels = new ArrayList<>();
        String comment = "";
        // Reset on each rebuild, so shortening a comment clears an earlier failure.
        canCommit = true;
        // Each sku row takes the comment of the nearest brand row before it. Example:
        // brand("fast"), sku A, sku B, brand(""), sku C gives A and B the comment "fast" and C an
        // empty one. The length check runs on every row, not only on brand rows.
        for (RConfirmOrderModel orderModel : mAdapter.getData()) {
            // brand item
            if (orderModel.getItemType() == 1) {
                comment = orderModel.brandModel.comment;
            }
            if (comment.length() > 100) {
                canCommit = false;
            }
            // sku item
            if (orderModel.getItemType() == 3) {
                ShopCartSkuModel skuModel = orderModel.skuModel;
                // type "0" sends the literal string "null" as the cart id; any other type sends
                // the sku's cartid as text.
                if (type.equals("0")) {
                    orderModels.add(new TempOrderModel(skuModel.pdid, skuModel.skuid, skuModel.skunum, comment, "null"));
                } else {
                    orderModels.add(new TempOrderModel(skuModel.pdid, skuModel.skuid, skuModel.skunum, comment, skuModel.cartid + ""));
                }
            }
        }
        return orderModels;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the base model untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ADDRESS:
                // A null intent clears the address, which makes the address row show its select
                // prompt and blocks submission.
                if(data != null) {
                    AddressModel addressModel = (AddressModel) data.getSerializableExtra("data");
                    mAdapter.getData().get(0).baseModel.defaultaddress = addressModel;
                } else {
                    mAdapter.getData().get(0).baseModel.defaultaddress = null;
                }
                mAdapter.notifyDataSetChanged();
                break;
            case BILL:
                // billName feeds the bottom row's tv_bill text.
                int isBillExtra = data.getIntExtra("isBill", 0);
                if (isBillExtra == 0) {
                    isBill = "0";
                    mAdapter.getData().get(0).baseModel.billName = "不开发票";
                } else {
                    isBill = "1";
                    mAdapter.getData().get(0).baseModel.billName = GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spcompany;
                }
                mAdapter.notifyDataSetChanged();
                break;

            case COUPON:
                // The returned position indexes myvoucherlist, appended blank entry included;
                // updateBottomMoney and the adapter both read the voucher at that position.
                int pos = data.getIntExtra("pos", 0);
                mAdapter.getData().get(0).baseModel.couponPos = pos;
                updateBottomMoney(mAdapter.getData().get(0).baseModel);
                mAdapter.notifyDataSetChanged();
                break;
        }

    }

    protected void createOrder(String pds, String addid, String payType, String invoiceflag, String invoicetitle, String invoiceplace, String paycouponid) {
        // The loading indicator is hidden again in onFinish or onException.
        showLoadingFragment();
        Subscription subscription = ShoppingClient.createOrder(pds, addid, payType, invoiceflag, invoicetitle, invoiceplace, paycouponid, new OnRequestCallback<CreateOrderModel>() {
            @Override
            protected void onResponse(CreateOrderModel data) {
                orderDeal(data);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                hideLoadingFragment();
                Log.e("tag", message);
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(subscription);
    }

    private void orderDeal(CreateOrderModel data) {
        // Status values other than "0", "1" and "2" do nothing.
        switch (data.status) {
            case "0": //有货
                // The "cartnum" broadcast goes out before this screen finishes, then the payment
                // route opens with the pay id and the server's amount.
                sendShopcart();
                finish();
                Routers.open(getBaseContext(), "mk://pay/" + data.payid + "/" + data.orderSumAmount + "/null");
                break;
            case "1": //部分有货
                // Only this alert gets the activity as its listener, so only a partial-stock reply
                // can lead to commit(). needBuy is replaced by the in-stock items, so the resubmit
                // orders only those.
                ShopCartAlertFragment fragment = ShopCartAlertFragment.newInstance(data.nomai, "1");
                fragment.setListener(this);
                fragment.show(getSupportFragmentManager(), ALERT);
                needBuy = new Gson().toJson(data.yesmai);
                break;
            case "2": //无货
                ShopCartAlertFragment.newInstance(data.nomai, "2").show(getSupportFragmentManager(), ALERT);
                break;
        }
    }

    @Override
    public void commit() {
        // The alert is dismissed before resubmitting; true keeps the needBuy that orderDeal set.
        ShopCartAlertFragment fragment = (ShopCartAlertFragment) getSupportFragmentManager().findFragmentByTag(ALERT);
        if (null != fragment) {
            fragment.dismiss();
        }
        createOrderCheck(true);
    }

    private void sendShopcart() {
        Intent intent = new Intent();
        intent.setAction("cartnum");
        sendBroadcast(intent);
    }
}
