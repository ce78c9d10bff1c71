/*
 * Shows the shopping cart as a RecyclerView of brand, product and SKU rows, with a bottom bar
 * whose one button either checks out or deletes the selected SKUs, depending on an edit toggle.
 * Each onStart reloads the cart through ShoppingClient, and every server reply replaces the
 * adapter's rows through updateShopCart. Quantity taps, deletions and the select-all box change
 * the row models in place and then refresh the total and the bottom button. ShopcartMessageEvent
 * posts, received on the main thread, also carry selection totals. mTotalCount, isHaveCheck and
 * the edit button's label are the shared state that updateOp reads. The EventBus registration made
 * when the view is created is undone in onDestroyView.
 */
package com.cyrofen.mkshop.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.cyrofen.mkshop.MainActivity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.main.adapter.ShopCartAdapter;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.RShopCartModel;
import com.cyrofen.mkshop.model.ShopCartSkuModel;
import com.cyrofen.mkshop.model.ShopcartMessageEvent;
import com.cyrofen.mkshop.model.TempCartModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.util.NumberUtil;
import com.cyrofen.mkshop.util.StringUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class PurchasesFragment extends  BaseFragment {


    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.all_totalprice)
    TextView allTotalprice;
    @BindView(R.id.tv_op)
    TextView tvOp;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    @BindView(R.id.cb_checkall)
    CheckBox cbCheckall;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_money_show)
    LinearLayout llMoneyShow;
    @BindView(R.id.tv_back)
    TextView tvBack;


    /**
     * Starts with an empty list; rows only arrive through setNewData in updateShopCart after a
     * server reply.
     */
    private ShopCartAdapter mAdapter;


    /**
     * 是否有选中的商品
     */
    private boolean isHaveCheck = false;


    /**
     * Takes no arguments, so no Bundle state is set up here.
     */
    public static PurchasesFragment newInstance() {

        PurchasesFragment fragment = new PurchasesFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected View onNewCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_purchases, container, false);

        // Binding must come first, because initRecyclerView and the back-button check below read
        // the bound views.
        ButterKnife.bind(this, view);

        //初始化recycleview
        initRecyclerView();

        // Inside MainActivity the back button is hidden; in any other host it stays visible and
        // its click finishes the activity.
        if (getActivity() instanceof MainActivity) {

            tvBack.setVisibility(View.GONE);

        }

        //注册EventBus
        EventBus.getDefault().register(this);

        // The EventBus registration above must be matched by the unregister in onDestroyView, or a
        // second view creation would register the same subscriber again, which EventBus rejects.
        return view;
    }


    /**
     * Reloads the cart each time the fragment starts, so changes made on other screens show up on
     * return.
     */
    @Override
    public void onStart() {
        super.onStart();

        //获取数据
        cartData();


    }


    @Override
    public void onDestroyView() {
        //反注册eventbus
        EventBus.getDefault().unregister(this);
        // Unregisters before the view is torn down, so no event reaches views that are going away.
        super.onDestroyView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {

        // 创建一个线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // 设置布局管理器
        manager.setOrientation(OrientationHelper.VERTICAL);
        // Placeholder list; updateShopCart swaps in the server's rows.
        mAdapter = new ShopCartAdapter(new ArrayList<RShopCartModel>());
        rvContent.setLayoutManager(manager);
        // 设置Adapter
        rvContent.setAdapter(mAdapter);

        //增加点点监听器
        rvContent.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // Dispatches on the clicked child's id. The index i is the row's position in
                // mAdapter.getData(), and the add and subtract buttons are read as SKU rows
                // through shopCartSkuModel.
                switch (view.getId()) {
                    case R.id.tv_buy_add://添加商品数量

                        //修改商品数量
                        ShopCartSkuModel addSkuModel = mAdapter.getData().get(i).shopCartSkuModel;
                        // The local count changes before sending; a failed update reloads the
                        // cart from the server.
                        addSkuModel.addCart();

                        // Sends only this row's cart id, new count and check flag; the list itself
                        // is not redrawn here.
                        updateCartNumber(new UpdateModel(addSkuModel.cartid, addSkuModel.cartnumber, addSkuModel.ischeck));
                        break;

                    case R.id.tv_buy_sub://减少商品数量

                        //修改商品数量
                        ShopCartSkuModel subSkuModel = mAdapter.getData().get(i).shopCartSkuModel;
                        // Works like the add case: the local count changes first, and a failed
                        // update reloads the cart.
                        subSkuModel.subCart();
                        updateCartNumber(new UpdateModel(subSkuModel.cartid, subSkuModel.cartnumber, subSkuModel.ischeck));
                        break;
                    case R.id.tv_clean://清空失效商品

                        // Passes the clean button's own row index, so only invalid items from that
                        // row to the end of the list are deleted.
                        cartDel(getCleanIds(i));
                        break;
                    default:
                        break;
                }


            }

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {


            }


            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    /**
     * Empty implementation of the BaseFragment hook.
     */
    @Override
    public void doSomething(boolean isCan) {

    }


    /**
     * 更新购车数理
     */
    private void updateCartNumber(UpdateModel updateModel) {


        // Sends a JSON array even for one item; Gson writes UpdateModel's public fields, for
        // example [{"cartid":12,"cartnumber":3,"ischeck":"1"}].
        ArrayList<UpdateModel> arr = new ArrayList<>();
        arr.add(updateModel);

        String data = (new Gson()).toJson(arr);

        // On success nothing is done, since the local model already holds the new count. On
        // failure or exception a toast is shown and the whole cart is reloaded, which restores the
        // server's counts.
        Subscription subscription = ShoppingClient.updateCheckCount(data, new OnRequestCallback<Integer>() {
            @Override
            protected void onResponse(Integer data) {

            }

            @Override
            protected void onFailed(String code, String message) {

                CustomToast.showToastCenter(getContext(), message, Toast.LENGTH_SHORT);
                cartData();

            }

            @Override
            protected void onException(String message) {

                CustomToast.showToastCenter(getContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                cartData();

            }

            @Override
            protected void onFinish() {

            }
        });


        // Adds the request to mSubscription alongside the fragment's other requests.
        mSubscription.add(subscription);
    }

    /**
     * 获取购物车数据
     */
    private void cartData() {

        // A successful reply replaces every row and updates the header and the bottom bar.
        Subscription subscription = ShoppingClient.cartList(new OnRequestCallback<ArrayList<RShopCartModel>>() {
            @Override
            protected void onResponse(ArrayList<RShopCartModel> data) {

                updateShopCart(data);

            }

            @Override
            protected void onFailed(String code, String message) {
                // Shows the network-error state; tapping error_layout retries through onClick.
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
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


        mSubscription.add(subscription);
    }

    /**
     * 移除指定的购车
     */
    private void cartDel(String delids) {


        // Shows the loading state before the delete request; onFinish hides it again.
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        Subscription subscription = ShoppingClient.cartDel(delids, new OnRequestCallback<ArrayList<RShopCartModel>>() {
            @Override
            protected void onResponse(ArrayList<RShopCartModel> data) {

                // The server answers with the remaining cart, so the list is rebuilt from that
                // reply rather than by removing rows locally.
                updateShopCart(data);

                //通知广播

                sendShopcart();
            }

            @Override
            protected void onFailed(String code, String message) {
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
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

        mSubscription.add(subscription);

    }


    /**
     * 更新购车
     */
    private void updateShopCart(ArrayList<RShopCartModel> data) {

        // An empty cart hides the edit button (INVISIBLE, so it keeps its space) and removes the
        // bottom bar (GONE).
        if (data.size() > 0) {

            tvEdit.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setVisibility(View.INVISIBLE);
            rlBottom.setVisibility(View.GONE);

        }

        mAdapter.setNewData(data);
        mAdapter.update(3);
        mAdapter.setEmptyView(getEmptyView());
    }

    /**
     * 当列表为空的时候，返回自定义的viewt填充空白
     */
    private View getEmptyView() {

        // Inflates against the list's parent to get layout params, but does not attach the view;
        // the adapter places it when there are no rows.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shopcart_empty, (ViewGroup) rvContent.getParent(), false);

        return view;
    }


    /**
     * ButterKnife binds these five ids to this handler through PurchasesFragment_ViewBinding.
     */
    @OnClick({R.id.cb_checkall, R.id.tv_op, R.id.error_layout, R.id.tv_edit, R.id.tv_back})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_back:

                getActivity().finish();
                break;


            case R.id.error_layout:
                //点击重新加载数据
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                cartData();

                break;
            case R.id.tv_edit:
                updateEdit();
                break;
            case R.id.tv_op:

                // The button's text carries the mode. updateOp writes "结算(n)" when browsing and
                // "删除" when editing, so a match on "结算" means checkout. The route carries every
                // SKU row as JSON, each with its ischeck flag, followed by "/1".
                if (tvOp.getText().toString().contains("结算")) {
                    Routers.open(getContext(), "mk://check_order/" + (new Gson()).toJson(getTempCartModels()) + "/1");

                } else {

                    //删除商品
                    cartDel(getNeedDelIds());
                }

                break;

            case R.id.cb_checkall:

                //获取选中的商品
                double allTotalMoney = 0;

                int allTotalCount = 0;

                if (cbCheckall.isChecked()) {


                    // Select-all marks every row. Brand rows (type 1) take their count and money
                    // from getCartnumber(), read as [count, money]. Product rows (type 2) are only
                    // flagged. SKU rows (type 3) add cartnumber*moq units and shprice times that
                    // to the totals; for example, cartnumber 2, moq 10 and shprice 1.5 add 20
                    // units and 30.0.
                    for (RShopCartModel shopCartModel : mAdapter.getData()) {

                        switch (shopCartModel.getItemType()) {

                            case 1:

                                shopCartModel.shopCartBrandModel.ischeck = "1";

                                double[] result2 = shopCartModel.shopCartBrandModel.getCartnumber();
                                shopCartModel.shopCartBrandModel.totalCount = (int) result2[0];

                                shopCartModel.shopCartBrandModel.totalMoney = result2[1];

                                break;

                            case 2:
                                shopCartModel.shopCartProductModel.ischeck = "1";
                                break;

                            case 3:

                                shopCartModel.shopCartSkuModel.ischeck = "1";

                                if (shopCartModel.shopCartSkuModel.ischeck.equals("1")) {

                                    allTotalCount += (shopCartModel.shopCartSkuModel.cartnumber) * shopCartModel.shopCartSkuModel.moq;
                                    allTotalMoney = NumberUtil.add(allTotalMoney, NumberUtil.multiply(shopCartModel.shopCartSkuModel.shprice, (shopCartModel.shopCartSkuModel.cartnumber) * shopCartModel.shopCartSkuModel.moq));

                                }

                                break;
                        }
                    }

                } else {

                    // Clearing unflags every row and zeroes the brand totals. The page totals stay
                    // 0, so the bar shows zero and checkout becomes disabled.
                    for (RShopCartModel shopCartModel : mAdapter.getData()) {

                        switch (shopCartModel.getItemType()) {

                            case 1:
                                shopCartModel.shopCartBrandModel.ischeck = "0";
                                shopCartModel.shopCartBrandModel.totalMoney = 0;
                                shopCartModel.shopCartBrandModel.totalCount = 0;

                                break;

                            case 2:
                                shopCartModel.shopCartProductModel.ischeck = "0";
                                break;

                            case 3:
                                shopCartModel.shopCartSkuModel.ischeck = "0";
                                break;
                        }

                    }

                }

                // The shared state must be set before updateOp, which reads mTotalCount and
                // isHaveCheck to label and enable the bottom button.
                mTotalCount = allTotalCount;
                isHaveCheck = cbCheckall.isChecked();
                updateOp();
                allTotalprice.setText("合计:" + (StringUtil.moneyFormat(allTotalMoney)));

                // Redraws every row, since any row's flag may have changed.
                mAdapter.notifyDataSetChanged();


                break;

        }

    }

    /**
     * 切变编辑和删除
     */
    private void updateEdit() {

        // The label itself is the edit-mode state: "完成" means editing, and updateOp checks for
        // exactly that text.
        if (tvEdit.getText().toString().equals("编辑")) {
            tvEdit.setText("完成");
        } else {
            tvEdit.setText("编辑");
        }

        //更新底部操作
        updateOp();
    }

    /**
     * 更新底部事件
     */
    private void updateOp() {


        // In edit mode, delete is enabled only when something is checked and the list is not
        // empty. When browsing, checkout shows the unit count, for example "结算(20)", and is
        // enabled only when that count is above 0.
        if (tvEdit.getText().toString().equals("完成")) {

            tvOp.setBackgroundResource(R.drawable.shopcart_op_bg2);
            llMoneyShow.setVisibility(View.INVISIBLE);


            tvOp.setText("删除");
            tvOp.setEnabled(isHaveCheck);

            if (mAdapter.getData().size() == 0) {

                tvOp.setEnabled(false);
            }

        } else {
            llMoneyShow.setVisibility(View.VISIBLE);
            tvOp.setBackgroundResource(R.drawable.shopcart_op_bg1);
            tvOp.setText("结算(" + "" + mTotalCount + ")");

            if (mTotalCount == 0) {

                tvOp.setEnabled(false);


            } else {

                tvOp.setEnabled(true);
            }

        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopcartMessageEvent event) {

        // Takes the check state and totals from the event, but forces select-all off when there
        // are no rows.
        cbCheckall.setChecked(event.isAllCheck);

        if (mAdapter.getData().size() == 0) {

            cbCheckall.setChecked(false);
        }

        mTotalCount = event.allTotalCount;
        isHaveCheck = event.isHaveCheck;
        updateOp();
        allTotalprice.setText("合计:" + (StringUtil.moneyFormat(event.allTotalMoney)));

    }


    @NonNull
    private ArrayList<TempCartModel> getTempCartModels() {
        // 包装tempcart数据

        ArrayList<TempCartModel> cartsModels = new ArrayList<>();

        // Builds one TempCartModel per SKU row (type 3), whether or not it is checked, and tags
        // each with the stored user's thrid.
        UserModel user = GlobalModel.getInstance().getUserModel(getContext());

        for (RShopCartModel shopCartModel : mAdapter.getData()) {

            if (shopCartModel.getItemType() == 3) {

                ShopCartSkuModel shopCartSkuModel = shopCartModel.shopCartSkuModel;

                cartsModels.add(new TempCartModel(user.thrid, shopCartSkuModel.brid, shopCartSkuModel.pdid, shopCartSkuModel.skuid, shopCartSkuModel.cartnumber, shopCartSkuModel.cartid, shopCartSkuModel.ischeck));
            }


        }

        return cartsModels;
    }

    /**
     * 获取购物车内失效的商品id
     */
    public String getCleanIds(int i) {
        StringBuilder stringBuilder = new StringBuilder();

        // Collects the cartid of each type 7 row from index i to the end, comma-joined; rows with
        // ids 4 and 9 give "4,9" once the trailing comma is dropped.
        for (int m = i; m < mAdapter.getData().size(); m++) {

            RShopCartModel shopCartModel = mAdapter.getData().get(m);
            if (shopCartModel.getItemType() == 7) {

                stringBuilder.append(shopCartModel.shopCartProductModel.cartid);
                stringBuilder.append(",");

            }

        }

        //去除后面的逗号
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);

        return stringBuilder.toString();


    }

    /**
     * 获取需要删除的购物车id列表
     */
    public String getNeedDelIds() {

        // Collects the cart ids of checked SKU rows, comma-joined; two rows with ids 5 and 8 give
        // "5,8", and nothing checked gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();

        for (RShopCartModel shopCartModel : mAdapter.getData()) {

            if (shopCartModel.getItemType() == 3 && shopCartModel.shopCartSkuModel.ischeck.equals("1")) {

                stringBuilder.append(shopCartModel.shopCartSkuModel.cartid);
                stringBuilder.append(",");

            }

        }

        if (stringBuilder.length() > 1) {
            //去除后面的逗号
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }


        return stringBuilder.toString();


    }

    /**
     * 发送购物车广播
     */

    private void sendShopcart() {
        // Sends a broadcast with action "cartnum" and no extras, for any receiver registered for
        // that action.
        Intent intent = new Intent();
        intent.setAction("cartnum");
        getContext().sendBroadcast(intent);
    }

    /**
     * 选中商品的总数量
     */
    private int mTotalCount = 0;


    /**
     * Request payload for updateCheckCount; Gson turns each public field name into a JSON key.
     */
    public class UpdateModel {
        public int cartid;
        public int cartnumber;
        public String ischeck;

        public UpdateModel(int cartid, int cartnumber, String ischeck) {
            this.cartid = cartid;
            this.cartnumber = cartnumber;
            this.ischeck = ischeck;
        }
    }

}
