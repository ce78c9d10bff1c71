/*
 * Shows a paged, pull-to-refresh list of orders filtered by the type string given to newInstance,
 * and runs the order actions offered on each row. onNewCreateView binds the views, builds the
 * adapter, hooks load-more and fires the first refresh. getData then fetches page by page, and
 * opreateLoadMore advances the shared page counter only after a full page. Row buttons go through
 * recyclerViewItemClick, which maps the order status to a route, a payment sheet, or a confirm
 * dialog whose OK button calls cancelOrder, confirmReceipt or delOrder. Each of those reloads the
 * list from page 0 on success, as does a RESULT_OK return from the order detail screen.
 */
package com.cyrofen.mkshop.order;

import android.app.Activity;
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
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.fragment.OrderPayFragment;
import com.cyrofen.mkshop.model.OrderModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.util.NumberUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.router.Routers;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 订单
 */

public class OrderFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the type and onCreate reads it back.
     */
    private static final String ORDERTYPE = "order_type";
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;

    private OrderAdapter mOrderAdapter;
    /**
     * Zero-based index of the next page to request; refresh resets it to 0 and opreateLoadMore
     * moves it on only after a full page arrives.
     */
    private int page = 0;
    /**
     * Page size sent to the server, and also the threshold opreateLoadMore uses to decide whether
     * more pages may exist.
     */
    private int pagesize = 10;
    /**
     * Filter string passed to orderList; it stays null when the fragment was created without
     * arguments.
     */
    private String type;
    /**
     * Recomputed by getData from type before each request: "0" when type is "5,6", otherwise
     * empty, and left unchanged when type is null.
     */
    private String isevaluate = "";
    /**
     * Holds the dialog last built by showDialog so that its button listener can dismiss it.
     */
    private NormalAlertDialog normalAlertDialog;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;

    /**
     * Puts the type in the arguments bundle, so onCreate reads the same value again when the
     * system recreates the fragment.
     */
    public static OrderFragment newInstance(String type) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ORDERTYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ORDERTYPE);
            Log.e("tag", "type" + type);
        }
    }

    @Override
    protected View onNewCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        // initRecyclerView must run before loadMore, because it creates mOrderAdapter, which
        // loadMore attaches its listener to; refresh then sends the first request for page 0.
        initRecyclerView();
        loadMore();
        refresh();
        // A pull-down only starts when PtrDefaultHandler finds the list content scrolled to its
        // top, and each pull reloads from page 0.
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Restarts paging: the request for page 0 replaces the adapter data instead of appending to
     * it.
     */
    private void refresh() {
        page = 0;
        getData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrders.setLayoutManager(manager);
        // Starts with no rows; the empty view set just below is what shows while the adapter holds
        // none.
        mOrderAdapter = new OrderAdapter(new ArrayList<OrderModel>());
        rvOrders.setAdapter(mOrderAdapter);
        mOrderAdapter.setEmptyView(getEmptyView());
        rvOrders.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only rows of item type 2 open the detail screen, using the order id from
                // goodModel; request code 0 lets onActivityResult refresh the list when that
                // screen returns RESULT_OK.
                OrderModel orderModel = (OrderModel) baseQuickAdapter.getData().get(i);
                if (orderModel.getItemType() == 2) {
                    Log.e("url","mk://order_detail?id="+orderModel.goodModel.orderid);
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("id", orderModel.goodModel.orderid);
                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Clicks on child views of a row, such as the two operation buttons, are
                // dispatched by view id in recyclerViewItemClick.
                recyclerViewItemClick(baseQuickAdapter, view, i);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    private View getEmptyView() {
        // Inflated against the RecyclerView's parent for its layout params but not attached, since
        // the adapter places the view itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_order_list_empty, (ViewGroup) rvOrders.getParent(), false);
    }

    /**
     * Reads the order id, pay id and status from the row's headerModel, then picks an action in
     * two steps: the status string maps to an index for the clicked button, and the index selects
     * the action. Statuses not listed keep index -1, so the click does nothing.
     */
    private void recyclerViewItemClick(final BaseQuickAdapter baseQuickAdapter, View view, int position) {
        OrderModel orderModel = (OrderModel) baseQuickAdapter.getData().get(position);
        final String orderId = orderModel.headerModel.orderid;
        final String payid = orderModel.headerModel.payid;
        final String orderStatus = orderModel.headerModel.orderstatus;
        switch (view.getId()) {
            case R.id.tv_op1:
                // Example: status "4" gives index 2, which shows the confirm-receipt dialog; its
                // OK button then calls confirmReceipt because the dialog also switches on "4".
                int op1Index = -1;
                switch (orderStatus) {
                    case "0":
                        op1Index = 0;
                        break;
                    case "3":
                        op1Index = 1;
                        break;
                    case "4":
                        op1Index = 2;
                        break;
                    case "5":
                        op1Index = 3;
                        break;
                    case "6":
                        op1Index = 4;
                        break;
                    case "7":
                        op1Index = 5;
                        break;
                    case "8":
                        op1Index = 6;
                        break;
                    case "9":
                        op1Index = 7;
                        break;
                    case "10":
                        op1Index = 8;
                        break;
                }
                switch (op1Index) {
                    case 0:
                        // With more than one payarray entry the user picks a payment in
                        // OrderPayFragment; otherwise the pay route opens with the amount from
                        // totalPrice. A null payarray does nothing.
                        if (orderModel.headerModel.payarray != null) {
                            if (orderModel.headerModel.payarray.size() > 1) {
                                OrderPayFragment.newInstance(0, orderModel, null).show(getChildFragmentManager(), "orderpay");
                            } else {
                                Routers.open(getContext(), "mk://pay/" + payid + "/" + totalPrice(orderModel) + "/" + null);
                            }
                        }

                        break;
                    case 1:
                        Routers.open(getContext(), "mk://logistics_detail/" + orderId);
                        break;
                    case 2:
                        showDialog(orderId, payid, orderStatus, "您确认收货吗").show();
                        break;
                    // Statuses "5" and "6" share this branch: isevaluate "0" opens the evaluate
                    // route, any other value opens the logistics route.
                    case 3:
                    case 4:
                        if (orderModel.headerModel.isevaluate.equals("0")) {
                            Routers.open(getContext(), "mk://evaluate/" + orderId);
                        } else {
                            Routers.open(getContext(), "mk://logistics_detail/" + orderId);
                        }
                        break;
                    // Statuses "7" to "10" all lead to the delete dialog, whose OK button calls
                    // delOrder for each of them.
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        showDialog(orderId, payid, orderStatus, "您确认要删除订单吗").show();
                        break;
                }
                break;
            case R.id.tv_op2:
            // The second button reacts only to statuses "0", "4", "5" and "6".
            int op2Index = -1;
                switch (orderStatus){
                    case "0":
                        op2Index = 0;
                        break;
                    case "4":
                        op2Index = 1;
                        break;
                    case "5":
                        op2Index = 2;
                        break;
                    case "6":
                        op2Index = 3;
                        break;
                }
                switch (op2Index){
                    case 0:
                        // With several payarray entries, OrderPayFragment in mode 1 returns the
                        // chosen pay id through onOK, which cancels by that id; otherwise the
                        // dialog cancels by the header's payid.
                        if(orderModel.headerModel.payarray != null){
                            if(orderModel.headerModel.payarray.size() > 1){
                                OrderPayFragment.newInstance(1,orderModel,null).setCancelInterface(new OrderPayFragment.OrderCancelInterface() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onOK(String payid) {
                                        cancelOrder(payid);
                                    }
                                }).show(getChildFragmentManager(),"ordercancel");
                            }else {
                                showDialog(orderId,  payid, orderStatus, "确定要取消订单").show();
                            }
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                        Routers.open(getContext(),"mk://logistics_detail/"+orderId);
                        break;
                }
                break;
        }

    }

    /**
     * Builds the dialog but does not show it; callers call show(). The status captured here, not
     * the message text, decides what the OK button does.
     */
    private NormalAlertDialog showDialog(final String orderId, final String payid,final String orderStatus,String content) {
        normalAlertDialog = new NormalAlertDialog.Builder(getContext())
                .setWidth(0.68f)
                .setHeight(0.16f)
                .setTitleVisible(false)
                .setContentText(content)
                .setContentTextColor(R.color.black)
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.black_4)
                .setRightButtonText("确定")
                .setRightButtonTextColor(R.color.black_4)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        normalAlertDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        // Status "0" cancels by pay id while the others act on the order id; any
                        // other status only dismisses the dialog.
                        switch (orderStatus){
                            case "0":
                                cancelOrder(payid);
                                break;
                            case "4":
                                confirmReceipt(orderId);
                                break;
                            case "7":
                                delOrder(orderId);
                                break;
                            case "8":
                            case "9":
                            case "10":
                                delOrder(orderId);
                                break;
                        }
                        normalAlertDialog.dismiss();


                    }
                }).build();
        return normalAlertDialog;
    }

    /**
     * Cancels by pay id, not order id. Success reloads from page 0; a server failure only shows a
     * toast.
     */
    private void cancelOrder(String payid) {
        Subscription sub=ShoppingClient.cancelOrder(payid, new OnRequestCallback<String>() {
            @Override
            protected void onResponse(String data) {
                refresh();
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getContext(),message,Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                Log.e("error", message);
                // Transport errors show the network-error state, which the user can tap to retry
                // through onClick.
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);

            }

            @Override
            protected void onFinish() {
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

            }

        });
        // Kept in mSubscription alongside this fragment's other requests.
        mSubscription.add(sub);
    }

    /**
     * Same callback shape as cancelOrder, but keyed by order id and without logging the exception
     * message.
     */
    private void delOrder(String orderid) {
        Subscription sub=ShoppingClient.delOrder(orderid, new OnRequestCallback<String>() {
            @Override
            protected void onResponse(String data) {
                refresh();
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getContext(),message,Toast.LENGTH_SHORT);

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
        mSubscription.add(sub);
    }

    @Override
    public void doSomething(boolean isCan) {

    }

    private void loadMore() {
        mOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page that page currently points to and appends the result to the
                // list.
                getData(false);
            }
        });
    }

    /**
     * isRefresh selects replace versus append on success, and error-layout versus loadMoreFail on
     * exception. A server-side failure of a later page also calls loadMoreFail.
     */
    private void getData(final boolean isRefresh) {
        // Example: type "5,6" sends isevaluate "0"; any other non-null type sends an empty string.
        if (type != null) {
            if (type.equals("5,6")) {
                isevaluate = "0";
            } else {
                isevaluate = "";
            }
        }

        Subscription sub = ShoppingClient.orderList(page, pagesize, type, isevaluate, new OnRequestCallback<ArrayList<OrderModel>>() {
            @Override
            protected void onResponse(ArrayList<OrderModel> data) {
                Log.e("tag", "" + data.size());
                if (isRefresh) {
                    mOrderAdapter.setNewData(data);
                    opreateLoadMore(data);
                } else {
                    mOrderAdapter.addData(data);

                    opreateLoadMore(data);
                }

            }

            @Override
            protected void onFailed(String code, String message) {
                // Server-side failures show a toast. The list and page stay unchanged, and a
                // failed page can be asked for again.
                CustomToast.showToastCenter(getContext(),message,Toast.LENGTH_SHORT);
                if (!isRefresh) {
                    mOrderAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onException(String message) {
                // Stops the pull-to-refresh header here as well as in onFinish.
                ptrRefresh.refreshComplete();
                Log.e("error", message);
                if (isRefresh) {
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else {
                    mOrderAdapter.loadMoreFail();
                }

            }

            @Override
            protected void onFinish() {
                ptrRefresh.refreshComplete();

                // Hides the error layout when onFinish is reached, so a loading state set by
                // onClick does not stay on screen.
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

            }

        });
        mSubscription.add(sub);
    }

    /**
     * Decides from the page size whether more data may follow. Example with pagesize 10: 10 rows
     * move page from 0 to 1 and keep load-more enabled; 7 rows end load-more and leave page
     * unchanged. A last page of exactly 10 rows therefore takes one more request, which returns
     * fewer rows, to end.
     */
    private void opreateLoadMore(ArrayList<OrderModel> data) {
        if (data.size() < pagesize) {
            mOrderAdapter.loadMoreEnd();
        } else {
            page++;
            mOrderAdapter.loadMoreComplete();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds this fragment's fields to the root view returned by the base class.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Tapping the error layout switches it to NETWORK_LOADING and reloads from page 0.
     */
    @OnClick(R.id.error_layout)
    public void onClick() {
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        refresh();
    }

    /**
     * Keyed by order id. Success reloads from page 0, a server failure shows a toast, and an
     * exception sets the network-error state.
     */
    private void confirmReceipt( String orderid) {
        Subscription sub = ShoppingClient.confirmReceipt(orderid, new OnRequestCallback<String>() {

            @Override
            protected void onResponse(String data) {
                refresh();
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getContext(),message,Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                Log.e("error", message);
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            protected void onFinish() {
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
        mSubscription.add(sub);
    }

    private double totalPrice(OrderModel data) {
        // Amount used in the single-payment pay route: the NumberUtil.sub result for the header's
        // orderamount and paycoupon.
        return NumberUtil.sub(data.headerModel.orderamount,data.headerModel.paycoupon);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In this class only the detail screen started from onItemClick uses request code 0, so
        // its RESULT_OK reloads the list from page 0.
        if(resultCode== Activity.RESULT_OK&&requestCode==0){
            refresh();
        }
    }
}
