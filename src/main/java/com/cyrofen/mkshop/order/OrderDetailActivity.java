/*
 * Shows the detail screen for one order, identified by the "id" string extra. getData fetches the
 * order and uploadData draws the sections for its status code. For unpaid ("0") and shipped ("4")
 * orders it starts a countdown; when that ends, onCountDownFinish asks the server to cancel the
 * order or to confirm receipt. Buttons lead to paying, logistics, evaluation, confirming receipt,
 * deleting and calling the agent. onCreate records the first-loaded status and evaluation flag,
 * and each refresh from onStart records the latest ones. back and onBackPressed compare the two to
 * decide whether to return RESULT_OK to the caller.
 */
package com.cyrofen.mkshop.order;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseCountDownActivity;
import com.cyrofen.mkshop.fragment.OrderPayFragment;
import com.cyrofen.mkshop.model.OrderDetailLogisticsInfoModel;
import com.cyrofen.mkshop.model.OrderDetailModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.util.NumberUtil;
import com.cyrofen.mkshop.util.StringUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The route carries the order id as a parameter; onCreate reads it from the intent as the string
 * extra "id", and every request and logistics or evaluate link in this class uses that value.
 */
@Router("order_detail?:id")
public class OrderDetailActivity extends BaseCountDownActivity {
    @BindView(R.id.tv_pay_detail_line)
    TextView tvPayDetailLine;
    @BindView(R.id.tv_bdname)
    TextView tvBdname;
    @BindView(R.id.tv_total_price2)
    TextView tvTotalPrice2;
    @BindView(R.id.tv_op1)
    TextView tvOp1;
    @BindView(R.id.tv_op2)
    TextView tvOp2;
    @BindView(R.id.tv_order_state_time1_name)
    TextView tvOrderStateTime1Name;
    @BindView(R.id.tv_order_state_time1_value)
    TextView tvOrderStateTime1Value;
    @BindView(R.id.rl_order_state_time1)
    RelativeLayout rlOrderStateTime1;
    @BindView(R.id.tv_order_state_time2_name)
    TextView tvOrderStateTime2Name;
    @BindView(R.id.tv_order_state_time2_value)
    TextView tvOrderStateTime2Value;
    @BindView(R.id.rl_order_state_time2)
    RelativeLayout rlOrderStateTime2;
    @BindView(R.id.tv_order_state_time3_name)
    TextView tvOrderStateTime3Name;
    @BindView(R.id.tv_order_state_time3_value)
    TextView tvOrderStateTime3Value;
    @BindView(R.id.rl_order_state_time3)
    RelativeLayout rlOrderStateTime3;
    @BindView(R.id.rl_logistics_state)
    RelativeLayout rlLogisticsState;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_pay_detail)
    TextView tvPayDetail;
    @BindView(R.id.tv_pay_detail_price)
    TextView tvPayDetailPrice;
    @BindView(R.id.rl_pay_detail)
    RelativeLayout rlPayDetail;
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.tv_divider)
    View tvDivider;
    @BindView(R.id.ll_order_state)
    LinearLayout llOrderState;
    /**
     * Adapter for the order's item list; it starts empty and each detail response replaces its
     * contents through setNewData.
     */
    private OrderDetailAdapter orderDetailAdapter;
    @BindView(R.id.tv_logistics_name)
    TextView tvLogisticsName;
    @BindView(R.id.ll_logistics_state)
    LinearLayout llLogisticsState;
    @BindView(R.id.activity_order_detail)
    LinearLayout activityOrderDetail;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    @BindView(R.id.tv_order_commit_time)
    TextView tvOrderCommitTime;
    @BindView(R.id.iv_order_state_logo)
    ImageView ivOrderStateLogo;
    /**
     * Order id from the launching intent, used as the key for the detail, cancel, confirm-time and
     * logistics requests.
     */
    private String id;
    @BindView(R.id.tv_contacts_name)
    TextView tvContactsName;
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_order_reference)
    TextView tvOrderReference;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.rl_order_result)
    RelativeLayout rlOrderResult;
    /**
     * Latest order returned by getData; it stays null until the first response arrives, which is
     * why back and the agent-phone click check it before use.
     */
    OrderDetailModel orderDetailModel;
    /**
     * Agent mobile number from the last detail response; the call dialog dials it after CALL_PHONE
     * is granted.
     */
    private String phone;
    @BindView(R.id.ll_order_state_oblication)
    LinearLayout llOrderStateOblication;
    /**
     * Holds the most recently built dialog, so the button listeners can dismiss whichever dialog
     * showDialog last returned.
     */
    private NormalAlertDialog normalAlertDialog;
    @BindView(R.id.tv_bd_cellphone)
    TextView tvBdCellphone;
    @BindView(R.id.iv_logistics_state)
    ImageView ivLogisticsState;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.rl_invoice_title)
    RelativeLayout rlInvoiceTitle;
    @BindView(R.id.tv_postage)
    TextView tvPostage;
    @BindView(R.id.tv_leave_word)
    TextView tvLeaveWord;
    @BindView(R.id.ll_leave_word)
    LinearLayout llLeaveWord;
    @BindView(R.id.rl_paycoupon)
    RelativeLayout rlPaycoupon;
    @BindView(R.id.rl_order_reference)
    RelativeLayout rlOrderReference;
    /**
     * Countdown length for the next TimeCount; uploadData fills it from the server's
     * closeorderlefttime or receivegoodslefttime just before starting the timer.
     */
    private long TOTALTIME;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * Order status from the most recent load; it is written on both the first load and refreshes,
     * and back compares it with inittempOrderStatus.
     */
    private  String tempOrderStatus;
    /**
     * Order status from the first, non-refresh load, kept as the baseline to detect a status
     * change while the screen was open.
     */
    private  String inittempOrderStatus;
    /**
     * Evaluation flag from the latest refresh only; it stays null until a refresh response
     * arrives, and back then treats the flag as unchanged.
     */
    private  String tempIsevaluate;
    /**
     * Evaluation flag from the first load; back compares it with tempIsevaluate for received or
     * completed orders.
     */
    private  String inittempOrderisevaluate;
    /**
     * Tick interval handed to TimeCount together with TOTALTIME.
     */
    private final int TIMEINTERVAL = 1000;
    /**
     * Sent as the iscanevaluate argument of the cancel and confirm-receipt-time requests; nothing
     * in this class changes it from the empty string.
     */
    private String iscanevaluate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        // Logged straight after being read; the first load, on the next lines, uses this id.
        id = getIntent().getStringExtra("id");
        Log.e("id", id);
        initRecyclerView();
        // First load with isRefresh false, so the response sets the initial status and evaluation
        // baselines; onStart then triggers a refresh that records the latest values.
        getData(false);

    }

    /**
     * Builds the countdown from TOTALTIME, which must be set before this runs. uploadData sets it
     * from the server's remaining-time field right before the call and starts the timer. The
     * instance is also stored in mTimeCount, so that the next build cancels it first.
     */
    @Override
    protected TimeCount createTimeCount() {
        System.out.println(TOTALTIME);
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        mTimeCount = new TimeCount(TOTALTIME, TIMEINTERVAL);
        return mTimeCount;
    }

    @Override
    protected void back() {
        // Without a loaded model or status there is nothing to compare, so the screen closes
        // without setting a result.
        if (orderDetailModel == null || orderDetailModel.orderstatus == null){
            finish();
            return;
        }
        // Received ("5") and completed ("6") orders can only change through evaluation, so only
        // the evaluation flags are compared here; every other status compares the order status
        // itself.
        if (orderDetailModel.orderstatus.equals("5") || orderDetailModel.orderstatus.equals("6")){

            if ( inittempOrderisevaluate!=null) {

                if ( tempIsevaluate !=null) {
                    // RESULT_OK is set only when both flags exist and differ, for example "0" at
                    // first load and "1" after returning from the evaluate screen; any missing
                    // value finishes with no result.
                    if (!inittempOrderisevaluate.equals(tempIsevaluate)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {

                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            // For other statuses a change such as "4" at first load and "5" after confirming
            // receipt sets RESULT_OK; if either value is null or they match, no result is set.
            if ( tempOrderStatus !=null && inittempOrderStatus!=null ) {
                if (!tempOrderStatus.equals(inittempOrderStatus)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Unlike back, a received or completed order sets RESULT_OK whenever the latest flag is
        // "1", whether or not it was already "1" at first load; the system back then finishes the
        // screen.
        if (orderDetailModel != null && (orderDetailModel.orderstatus.equals("5") || orderDetailModel.orderstatus.equals("6"))){
            if (orderDetailModel.isevaluate.equals("1")){
                setResult(RESULT_OK);
            }
        } else {
            // Same status comparison as back for all other statuses.
            if ( tempOrderStatus !=null && inittempOrderStatus!=null ) {
                if (!tempOrderStatus.equals(inittempOrderStatus)) {
                    setResult(RESULT_OK);
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCountDownFinish() {
        // Only statuses "0" and "4" react when the countdown ends; every other status leaves the
        // screen as it is.
        if (orderDetailModel != null) {
            switch (orderDetailModel.orderstatus) {
                case "0":
                    // Payment window expired: ask the server to cancel the order and redraw from
                    // its reply.
                    cancelOrderTime();
                    break;
                case "4":
                    // Receipt window expired: ask the server to confirm receipt and show the
                    // received layout from its reply.
                    updateConfirmTime();
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, including the first one straight after onCreate and each return
        // from payment, evaluation or logistics screens, so the latest status values stay current.
        refresh();
    }

    /**
     * Sends the order id, iscanevaluate and the loaded order's payid, so orderDetailModel must
     * already be set; getData sets it before uploadData for that reason.
     */
    private void cancelOrderTime() {
        Log.e("tag", "cancel order");

        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        Subscription sub = ShoppingClient.cancelordertime(id, iscanevaluate, orderDetailModel.payid, new OnRequestCallback<OrderDetailModel>() {
            @Override
            protected void onResponse(OrderDetailModel data) {
                // The reply is drawn with uploadData, so the full status layout is rebuilt for
                // whatever status the server now reports; orderDetailModel and the status
                // baselines are left unchanged.
                uploadData(data);
            }

            @Override
            protected void onFailed(String code, String message) {
                // A server-side failure only shows its message; the loading layout is cleared by
                // onFinish.
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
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

    /**
     * Counterpart of cancelOrderTime for the receipt deadline; it shows the loading layout while
     * the request runs.
     */
    private void updateConfirmTime() {
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        Subscription sub = ShoppingClient.confirmreceipttime(id, iscanevaluate, new OnRequestCallback<OrderDetailModel>() {
            @Override
            protected void onResponse(OrderDetailModel data) {
                // Only the received-state sections are redrawn; address, prices and the other
                // common fields keep what uploadData last wrote.
                updateTakeProduct(data);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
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
    protected void onSecondTick(long second) {
        Log.e("tag", second + "");
        formatLongToTimeStr(second);
    }

    /**
     * Splits a second count into hours, minutes and seconds; for example 3725 gives 62 minutes and
     * 5 seconds, then 1 hour and 2 minutes, shown as 01, 02 and 05.
     */
    private void formatLongToTimeStr(long second) {
        long hour = 0;
        long minute = 0;
        // Below 60 the value is already the seconds part and minute and hour stay 0.
        if (second >= 60) {
            minute = second / 60;    //取整
            second = second % 60; //取余
        }
        // Hours are not capped, so 100 hours or more show as three digits.
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        tvPayTime.setText("支付剩余时间" + getTwoLength(hour) + "时" + getTwoLength(minute) + "分" + getTwoLength(second) + "秒");
        tvOrderCommitTime.setText("确认收货剩余时间：" + getTwoLength(hour) + "小时" + getTwoLength(minute) + "分" + getTwoLength(second) + "秒");
    }

    /**
     * Pads to at least two digits: 7 becomes "07", 12 stays "12" and 123 stays "123".
     */
    private static String getTwoLength(final long data) {
        return data < 10 ? "0" + data : "" + data;
    }

    private void initRecyclerView() {
        // A vertical list of the order's line items, filled later by getData.
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrders.setLayoutManager(manager);
        orderDetailAdapter = new OrderDetailAdapter(new ArrayList<>());
        rvOrders.setAdapter(orderDetailAdapter);
    }

    /**
     * isRefresh false marks the initial load that sets the baselines, and true marks a reload from
     * refresh that only updates the latest values.
     */
    private void  getData(final boolean isRefresh) {
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // This local shadows the field of the same name; the detail request is sent with an empty
        // string.
        String iscanevaluate="";
        Subscription sub = ShoppingClient.orderDetail(id,iscanevaluate, new OnRequestCallback<OrderDetailModel>() {
            @Override
            protected void onResponse(OrderDetailModel data) {
                // The item list is replaced before the rest of the screen is drawn.
                orderDetailAdapter.setNewData(data.array);
                // Set before uploadData, whose cancel request for an expired order reads its payid.
                orderDetailModel = data;
                uploadData(data);
                totalPrice(data);
                // Stored for the call dialog started from the agent phone text.
                phone = data.agmobile;
                // A refresh updates only the latest values, so back can still see a change against
                // the first load; tempIsevaluate is never set on the first load.
                if (isRefresh){
                    tempOrderStatus = data.orderstatus;
                    tempIsevaluate =data.isevaluate;
                } else {
                    // On the first load the latest status equals the baseline, so leaving straight
                    // away sets no result.
                    tempOrderStatus = data.orderstatus;
                    inittempOrderStatus = data.orderstatus;
                    inittempOrderisevaluate =data.isevaluate;
                }
                // The logistics text is requested after every successful load, once uploadData has
                // set the visibility it checks.
                getOrderinfo();
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                Log.e("adssda", message);
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);

            }

            @Override
            protected void onFinish() {
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
        mSubscription.add(sub);
    }

    /**
     * Passes the order amount and the coupon amount to NumberUtil.sub; the result is the payable
     * figure shown in the total, pay detail and pay route.
     */
    private double totalPrice(OrderDetailModel data) {
        return NumberUtil.sub(data.orderamount, data.paycoupon);
    }

    /**
     * Draws the whole screen from one order. It sets status-specific sections through the switch,
     * then the common fields, and finally starts or resolves the countdown. Each case only sets
     * the views it names, so anything else keeps its layout default or the state from an earlier
     * draw. The status must not be null, because switching on a null string throws
     * NullPointerException.
     */
    private void uploadData(final OrderDetailModel data) {
        Log.e("tag", data.orderstatus + "");
        switch (data.orderstatus) {
            // Unpaid order: shows the pay countdown area and a pay button with the payable total,
            // and hides the paid-detail row.
            case "0":
                tvPayTime.setVisibility(View.VISIBLE);
                llOrderState.setVisibility(View.GONE);
                llOrderStateOblication.setVisibility(View.VISIBLE);
                tvPayDetailLine.setVisibility(View.GONE);
                rlPayDetail.setVisibility(View.GONE);
                tvTotalPrice2.setVisibility(View.VISIBLE);
                rlOrderResult.setVisibility(View.VISIBLE);
                tvTotalPrice2.setText("合计：" + StringUtil.moneyFormat(totalPrice(data)) + "元");
                tvOp1.setVisibility(View.VISIBLE);
                tvOp1.setText("立即付款");
                tvOp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op3_bg));
                // The click reads orderDetailModel, not data, so it follows the last loaded order;
                // a null payarray makes the click do nothing.
                tvOp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderDetailModel.payarray != null) {
                            // With more than one payment option a chooser fragment is shown;
                            // otherwise the pay route is opened directly.
                            if (orderDetailModel.payarray.size() > 1) {
                                OrderPayFragment.newInstance(0, null, orderDetailModel).show(getSupportFragmentManager(), "orderpay");
                            } else {
                                Routers.open(getBaseContext(), "mk://pay/" + data.payid + "/" + totalPrice(data) + "/" + null);
                            }
                        }
                    }
                });
                break;
            // Paid but not shipped ("1" and "2" are drawn alike): no action buttons, only the pay
            // detail and the payment time.
            case "1":
            case "2":
                llOrderStateOblication.setVisibility(View.GONE);
                tvPayTime.setVisibility(View.GONE);
                tvDivider.setVisibility(View.GONE);
                ivOrderStateLogo.setImageDrawable(getResources().getDrawable(R.drawable.order_state_commited));
                tvOrderState.setText("待发货");
                llOrderState.setVisibility(View.VISIBLE);
                tvOrderCommitTime.setVisibility(View.GONE);
                rlOrderResult.setVisibility(View.GONE);
                rlPayDetail.setVisibility(View.VISIBLE);
                tvPayDetailPrice.setText(StringUtil.moneyFormat(totalPrice(data)));
                rlOrderStateTime1.setVisibility(View.VISIBLE);
                tvOrderStateTime1Name.setText("付款时间");
                tvOrderStateTime1Value.setText(data.paydate);
                break;
            // Partly shipped: the primary button opens the logistics page, and the payment and
            // shipping times are listed.
            case "3":
                llOrderState.setVisibility(View.VISIBLE);
                ivOrderStateLogo.setImageDrawable(getResources().getDrawable(R.drawable.order_state_commit));
                tvOrderState.setText("部分发货");
                llLogisticsState.setVisibility(View.VISIBLE);
                rlOrderResult.setVisibility(View.VISIBLE);
                rlPayDetail.setVisibility(View.VISIBLE);
                tvPayDetailPrice.setText(StringUtil.moneyFormat(totalPrice(data)));
                ivLogisticsState.setImageDrawable(getResources().getDrawable(R.drawable.iv_order_pack));
                tvOp1.setVisibility(View.VISIBLE);
                tvOp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op1_bg));
                tvOp1.setTextColor(getResources().getColor(R.color.gray_8));
                tvOp1.setText("查看物流");
                rlOrderStateTime1.setVisibility(View.VISIBLE);
                tvOrderStateTime1Name.setText("付款时间");
                tvOrderStateTime1Value.setText(data.paydate);
                rlOrderStateTime2.setVisibility(View.VISIBLE);
                tvOrderStateTime2Name.setText("发货时间");
                tvOrderStateTime2Value.setText(data.sendtime);
                tvOp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(getBaseContext(), "mk://logistics_detail/" + id);
                    }
                });
                break;
            // Shipped: the primary button confirms receipt after a dialog, the second opens
            // logistics, and the receipt countdown label is shown; the countdown itself is started
            // at the end of this method.
            case "4":
                llOrderState.setVisibility(View.VISIBLE);
                ivOrderStateLogo.setImageDrawable(getResources().getDrawable(R.drawable.order_state_commit));
                tvOrderState.setText("已发货");
                llLogisticsState.setVisibility(View.VISIBLE);
                ivLogisticsState.setImageDrawable(getResources().getDrawable(R.drawable.iv_order_pack));
                tvOrderCommitTime.setVisibility(View.VISIBLE);
                rlPayDetail.setVisibility(View.VISIBLE);
                tvPayDetailPrice.setText(StringUtil.moneyFormat(totalPrice(data)));
                tvOp1.setVisibility(View.VISIBLE);
                tvOp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op3_bg));
                tvOp1.setText("确认收货");
                tvOp1.setTextColor(getResources().getColor(R.color.white));
                rlOrderResult.setVisibility(View.VISIBLE);
                tvOp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's confirm action checks the status passed here, and "4" leads
                        // to confirmReceipt.
                        showDialog(data.orderid,data.orderstatus, "您确认收货吗",false).show();
                    }
                });
                rlOrderStateTime1.setVisibility(View.VISIBLE);
                tvOrderStateTime1Name.setText("付款时间");
                tvOrderStateTime1Value.setText(data.paydate);
                rlOrderStateTime2.setVisibility(View.VISIBLE);
                tvOrderStateTime2Name.setText("发货时间");
                tvOrderStateTime2Value.setText(data.sendtime);
                tvOp2.setVisibility(View.VISIBLE);
                tvOp2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op1_bg));
                tvOp2.setText("查看物流");
                tvOp2.setTextColor(getResources().getColor(R.color.gray_8));
                tvOp2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(getBaseContext(), "mk://logistics_detail/" + id);
                    }
                });
                break;
            // Received orders share the layout that the confirm-receipt-time reply uses.
            case "5":
                updateTakeProduct(data);
                break;
            // Completed: the same sections as updateTakeProduct with a different status title,
            // plus the three time rows.
            case "6":
                llOrderState.setVisibility(View.VISIBLE);
                ivOrderStateLogo.setImageDrawable(getResources().getDrawable(R.drawable.order_state_finish));
                tvOrderState.setText("已完成");
                tvOrderCommitTime.setVisibility(View.GONE);
                llLogisticsState.setVisibility(View.VISIBLE);
                rlLogisticsState.setVisibility(View.VISIBLE);
                ivLogisticsState.setImageDrawable(getResources().getDrawable(R.drawable.iv_order_signin));
                tvOp1.setVisibility(View.VISIBLE);
                rlPayDetail.setVisibility(View.VISIBLE);
                tvPayDetailPrice.setText(StringUtil.moneyFormat(totalPrice(data)));
                rlOrderResult.setVisibility(View.VISIBLE);
                rlOrderStateTime1.setVisibility(View.VISIBLE);
                tvOrderStateTime1Name.setText("付款时间");
                tvOrderStateTime1Value.setText(data.paydate);
                rlOrderStateTime2.setVisibility(View.VISIBLE);
                tvOrderStateTime2Name.setText("发货时间");
                tvOrderStateTime2Value.setText(data.sendtime);
                rlOrderStateTime3.setVisibility(View.VISIBLE);
                tvOrderStateTime3Name.setText("收货时间");
                tvOrderStateTime3Value.setText(data.taketime);

                // Not evaluated yet ("0"): the primary button goes to evaluation and the second to
                // logistics. Any other value leaves one logistics button and keeps the second
                // button's space with INVISIBLE.
                if (data.isevaluate.equals("0")) {
                    tvOp1.setVisibility(View.VISIBLE);
                    tvOp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op2_bg));
                    tvOp1.setText("评价");
                    tvOp1.setTextColor(getResources().getColor(R.color.order_bg2));
                    tvOp1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Routers.open(getBaseContext(), "mk://evaluate/" + id);
                        }
                    });
                    tvOp2.setVisibility(View.VISIBLE);
                    tvOp2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op1_bg));
                    tvOp2.setText("查看物流");
                    tvOp2.setTextColor(getResources().getColor(R.color.gray_8));
                    tvOp2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Routers.open(getBaseContext(), "mk://logistics_detail/" + id);
                        }
                    });
                } else {
                    tvOp2.setVisibility(View.INVISIBLE);
                    tvOp1.setVisibility(View.VISIBLE);
                    tvOp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op1_bg));
                    tvOp1.setText("查看物流");
                    tvOp1.setTextColor(getResources().getColor(R.color.gray_1));
                    tvOp1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Routers.open(getBaseContext(), "mk://logistics_detail/" + id);
                        }
                    });
                }
                break;
            // Closed before payment: shows the cancel time and a delete button; the pay detail row
            // stays hidden although its price text is still set.
            case "7":
                tvPayTime.setVisibility(View.GONE);
                llOrderStateOblication.setVisibility(View.GONE);
                llOrderState.setVisibility(View.VISIBLE);
                ivOrderStateLogo.setImageDrawable(getResources().getDrawable(R.drawable.order_state_close));
                tvOrderState.setText("已关闭");
                rlLogisticsState.setVisibility(View.GONE);
                rlPayDetail.setVisibility(View.GONE);
                tvPayDetailLine.setVisibility(View.GONE);
                tvPayDetailPrice.setText(StringUtil.moneyFormat(totalPrice(data)));
                rlOrderStateTime1.setVisibility(View.VISIBLE);
                tvOrderStateTime1Name.setText("取消时间");
                tvOrderStateTime1Value.setText(data.canceltime);
                tvOp1.setVisibility(View.VISIBLE);
                rlOrderResult.setVisibility(View.VISIBLE);
                tvOp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op1_bg));
                tvOp1.setText("删除订单");
                tvOp1.setTextColor(getResources().getColor(R.color.gray_8));
                tvOp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(data.orderid,data.orderstatus, "您确认要删除订单吗",false).show();
                    }
                });
                break;
            // Closed after payment ("8" and "9"): the delete button, with the payment time in the
            // first row and the cancel time in the second.
            case "8":
            case "9":
                llOrderState.setVisibility(View.VISIBLE);
                ivOrderStateLogo.setImageDrawable(getResources().getDrawable(R.drawable.order_state_close));
                tvOrderState.setText("已关闭");
                rlLogisticsState.setVisibility(View.GONE);
                rlOrderStateTime2.setVisibility(View.VISIBLE);
                tvOp1.setVisibility(View.VISIBLE);
                tvOp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op1_bg));
                tvOp1.setText("删除订单");
                rlOrderResult.setVisibility(View.VISIBLE);
                tvOp1.setTextColor(getResources().getColor(R.color.gray_8));
                tvOp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showDialog(data.orderid,data.orderstatus, "您确认要删除订单吗",false).show();
                    }
                });
                rlLogisticsState.setVisibility(View.GONE);

                rlPayDetail.setVisibility(View.VISIBLE);
                tvPayDetailPrice.setText(StringUtil.moneyFormat(totalPrice(data)));
                rlOrderStateTime1.setVisibility(View.VISIBLE);
                tvOrderStateTime1Name.setText("付款时间");
                tvOrderStateTime1Value.setText(data.paydate);
                rlOrderStateTime2.setVisibility(View.VISIBLE);
                tvOrderStateTime2Name.setText("取消时间");
                tvOrderStateTime2Value.setText(data.canceltime);
                break;
            // Also closed with a delete button, but unlike "7" the pay detail row is shown.
            case "10":
                tvPayTime.setVisibility(View.GONE);
                llOrderStateOblication.setVisibility(View.GONE);
                llOrderState.setVisibility(View.VISIBLE);
                ivOrderStateLogo.setImageDrawable(getResources().getDrawable(R.drawable.order_state_close));
                tvOrderState.setText("已关闭");
                rlLogisticsState.setVisibility(View.GONE);
                rlPayDetail.setVisibility(View.VISIBLE);
                tvPayDetailPrice.setText(StringUtil.moneyFormat(totalPrice(data)));
                rlOrderStateTime1.setVisibility(View.VISIBLE);
                tvOrderStateTime1Name.setText("取消时间");
                tvOrderStateTime1Value.setText(data.canceltime);
                tvOp1.setVisibility(View.VISIBLE);
                rlOrderResult.setVisibility(View.VISIBLE);
                tvOp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op1_bg));
                tvOp1.setText("删除订单");
                tvOp1.setTextColor(getResources().getColor(R.color.gray_8));
                tvOp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(data.orderid,data.orderstatus, "您确认要删除订单吗",false).show();
                    }
                });
                break;

            // Unknown status: the status, logistics, pay detail and time sections are hidden, and
            // the common fields below are still filled.
            default:
                rlLogisticsState.setVisibility(View.GONE);
                llOrderState.setVisibility(View.GONE);
                tvOrderCommitTime.setVisibility(View.GONE);
                rlPayDetail.setVisibility(View.GONE);
                rlOrderStateTime1.setVisibility(View.GONE);
                rlOrderStateTime2.setVisibility(View.GONE);
                rlOrderStateTime3.setVisibility(View.GONE);

                break;
        }

        // Everything from here runs for every status, except that the countdown block may return
        // early.
        comment(data);
        tvContactsName.setText(data.recipients);
        tvCellphone.setText(data.cellphone);
        // Address parts are joined with no separator.
        tvAddress.setText(data.province + data.city + data.area + data.adress);

        // Only "0" and "1" change the invoice row; any other value leaves its visibility as it
        // was.
        switch (data.isinvoice) {
            case "0":
                rlInvoiceTitle.setVisibility(View.GONE);
                break;
            case "1":
                rlInvoiceTitle.setVisibility(View.VISIBLE);
                tvInvoiceTitle.setText(data.invoicetitle);
                break;
        }
        // Item count and the amount before any coupon; the coupon is shown as its own minus line
        // and taken off in the total below.
        tvProductPrice.setText("共" + data.totalnumber + "件，" + StringUtil.moneyFormat(data.orderamount));

        // The coupon line is shown only when a coupon id is present and non-empty.
        if (data.paycouponid == null || data.paycouponid.isEmpty()) {
            rlPaycoupon.setVisibility(View.GONE);
        }else {
            rlPaycoupon.setVisibility(View.VISIBLE);
            tvPostage.setText("-" + StringUtil.moneyFormat(data.paycoupon));
        }
        tvTotalPrice.setText(StringUtil.moneyFormat(totalPrice(data)));


        tvOrderReference.setText(data.orderid);
        tvOrderDate.setText(data.underdate);
        tvBdname.setText(data.bdname);


        // Parses the server's closing and receipt deadlines in this pattern; a date in another
        // form throws ParseException, which is caught at the end of the method before any timer
        // starts.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            long currentTime = System.currentTimeMillis();
            long endTime;
            // A pay deadline only matters for status "0"; for other statuses with a deadline,
            // control falls through to the receipt check.
            if (data.closeorderdate != null) {
                if ("0".equals(data.orderstatus)) {
                    tvPayTime.setVisibility(View.VISIBLE);
                    tvOrderCommitTime.setVisibility(View.GONE);
                    endTime = sdf.parse(data.closeorderdate).getTime(); // 获取结束时间的毫秒数
                    // The server supplies the remaining time directly, so TOTALTIME does not
                    // depend on the device clock.
                    TOTALTIME = data.closeorderlefttime;
                    // Already expired, so the order is cancelled at once; returning here skips
                    // starting a timer and skips the receipt block.
                    if (TOTALTIME <= 0) {
                        cancelOrderTime();
                        return;
                    }
                    // createTimeCount reads TOTALTIME, so it must be assigned first; returning
                    // skips the receipt block, which applies only to status "4".
                    createTimeCount().start();
                    return;
                }
            } else {
                // No pay deadline, so the pay countdown label is hidden for every status.
                tvPayTime.setVisibility(View.GONE);
            }

            // A receipt deadline counts down only for shipped orders ("4").
            if (data.receivegoodsdate != null) {
                if (data.orderstatus.equals("4")) {
                    tvOrderCommitTime.setVisibility(View.VISIBLE);
                    tvPayTime.setVisibility(View.GONE);
                    endTime = sdf.parse(data.receivegoodsdate).getTime(); // 获取结束时间的毫秒数
                    TOTALTIME = data.receivegoodslefttime;
                    // A remaining time of zero or less confirms receipt straight away instead of
                    // starting a timer.
                    if (TOTALTIME <= 0) {
                        updateConfirmTime();
                    } else {
                        createTimeCount().start();
                    }
                }
            } else {
                // Without a receipt deadline the receipt countdown label is hidden, even for
                // status "4".
                tvOrderCommitTime.setVisibility(View.GONE);
            }


        } catch (ParseException e1) {
            Log.e("tag", e1 + "");
        }
    }

    /**
     * Draws the received state, used for status "5" and for the reply to an expired receipt
     * window. It also sets the pay detail, the three time rows and the buttons, which depend on
     * the evaluation flag.
     */
    private void updateTakeProduct(OrderDetailModel data) {
        llOrderState.setVisibility(View.VISIBLE);
        ivOrderStateLogo.setImageDrawable(getResources().getDrawable(R.drawable.order_state_finish));
        tvOrderState.setText("已收货");
        llLogisticsState.setVisibility(View.VISIBLE);
        rlLogisticsState.setVisibility(View.VISIBLE);
        rlPayDetail.setVisibility(View.VISIBLE);
        tvOrderCommitTime.setVisibility(View.GONE);
        tvPayDetailPrice.setText(StringUtil.moneyFormat(totalPrice(data)));
        ivLogisticsState.setImageDrawable(getResources().getDrawable(R.drawable.iv_order_signin));
        rlOrderResult.setVisibility(View.VISIBLE);
        // The same evaluation branching as status "6" in uploadData, so the two must be changed
        // together.
        if (data.isevaluate.equals("0")) {
            tvOp1.setVisibility(View.VISIBLE);
            tvOp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op2_bg));
            tvOp1.setText("评价");
            tvOp1.setTextColor(getResources().getColor(R.color.order_bg2));
            tvOp1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(getBaseContext(), "mk://evaluate/" + id);

                }
            });
            tvOp2.setVisibility(View.VISIBLE);
            tvOp2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op1_bg));
            tvOp2.setText("查看物流");
            tvOp2.setTextColor(getResources().getColor(R.color.gray_8));
            tvOp2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(getBaseContext(), "mk://logistics_detail/" + id);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the second button's space in the layout.
            tvOp2.setVisibility(View.INVISIBLE);
            tvOp1.setVisibility(View.VISIBLE);
            tvOp1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_op1_bg));
            tvOp1.setText("查看物流");
            tvOp1.setTextColor(getResources().getColor(R.color.gray_1));
            tvOp1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Routers.open(getBaseContext(), "mk://logistics_detail/" + id);
                }
            });
        }
        rlOrderStateTime1.setVisibility(View.VISIBLE);
        tvOrderStateTime1Name.setText("付款时间");
        tvOrderStateTime1Value.setText(data.paydate);
        rlOrderStateTime2.setVisibility(View.VISIBLE);
        tvOrderStateTime2Name.setText("发货时间");
        tvOrderStateTime2Value.setText(data.sendtime);
        rlOrderStateTime3.setVisibility(View.VISIBLE);
        tvOrderStateTime3Name.setText("收货时间");
        tvOrderStateTime3Value.setText(data.taketime);
    }

    /**
     * Sent after the user confirms in the dialog for a shipped order.
     */
    private void confirmReceipt(String orderid) {
        Subscription sub = ShoppingClient.confirmReceipt(orderid, new OnRequestCallback<String>() {
            @Override
            protected void onResponse(String data) {
                // Reloads the order with isRefresh true, so the new status is recorded as the
                // latest value and back can report the change.
                refresh();
                tvOrderCommitTime.setVisibility(View.GONE);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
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

    /**
     * Sent after the user confirms deletion for statuses "7" to "10".
     */
    private void delOrder(String orderid) {
        Subscription sub = ShoppingClient.delOrder(orderid, new OnRequestCallback<String>() {
            @Override
            protected void onResponse(String data) {
                // RESULT_OK lets the caller refresh its list, and the screen closes because the
                // order no longer exists.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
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

    /**
     * A reload that keeps the first-load baselines and updates only the latest status and
     * evaluation values.
     */
    private void refresh() {
        getData(true);
    }

    private void comment(OrderDetailModel data) {
        // Only an exact empty string hides the buyer's message; a null comment leaves the row
        // visible with null text.
        if ("".equals(data.comment)) {
            llLeaveWord.setVisibility(View.GONE);
        } else {
            llLeaveWord.setVisibility(View.VISIBLE);
            tvLeaveWord.setText(data.comment);
        }
    }

    /**
     * Builds a two-button dialog and stores it in normalAlertDialog; the caller must call show().
     * When isCallPhone is true the content is the agent's number and the right button dials it;
     * otherwise the right button acts on orderStatus.
     */
    private NormalAlertDialog showDialog(final String orderid,final String orderStatus, String content, boolean isCallPhone) {
        if (isCallPhone) {
            normalAlertDialog = new NormalAlertDialog.Builder(this)
                    .setWidth(0.68f)
                    .setHeight(0.16f)
                    .setTitleVisible(false)
                    .setContentText(content)
                    .setContentTextColor(R.color.black)
                    .setLeftButtonText("取消")
                    .setLeftButtonTextColor(R.color.black_4)
                    .setRightButtonText("呼叫")
                    .setRightButtonTextColor(R.color.black_4)
                    .setOnclickListener(new DialogOnClickListener() {
                        @Override
                        public void clickLeftButton(View view) {
                            normalAlertDialog.dismiss();
                        }

                        @Override
                        public void clickRightButton(View view) {
                            // The dialog is dismissed before the permission request, so its result
                            // callback works with no dialog on screen.
                            normalAlertDialog.dismiss();
                            RxPermissions.getInstance(getBaseContext())
                                    .request(Manifest.permission.CALL_PHONE)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            // Dials only when CALL_PHONE is granted; a refusal
                                            // shows a toast and nothing is dialled.
                                            if (aBoolean) {
                                                // Uses the stored phone field from the last detail
                                                // response, not the content text passed to the
                                                // dialog.
                                                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                                startActivity(phoneIntent);
                                            } else {
                                                CustomToast.showToast(getBaseContext(), "没有给权限", Toast.LENGTH_SHORT);
                                            }
                                        }
                                    });


                        }
                    })
                    .build();
        } else {
            normalAlertDialog = new NormalAlertDialog.Builder(this)
                    .setWidth(0.68f)
                    .setHeight(0.16f)
                    .setTitleVisible(false)
                    .setContentText(content)
                    .setContentTextColor(R.color.black)
                    .setLeftButtonText("取消")
                    .setLeftButtonTextColor(R.color.black_4)
                    .setRightButtonText("确认")
                    .setRightButtonTextColor(R.color.black_4)
                    .setOnclickListener(new DialogOnClickListener() {
                        @Override
                        public void clickLeftButton(View view) {
                            normalAlertDialog.dismiss();
                        }

                        @Override
                        public void clickRightButton(View view) {
                            normalAlertDialog.dismiss();
                             // The confirm action depends on the status given when the dialog was
                             // built: "4" confirms receipt, "7" to "10" delete the order, and any
                             // other status only closes the dialog.
                             switch (orderStatus) {
                                 case "4":
                                     confirmReceipt(orderid);

                                     break;
                                 case "7":
                                 case "8":
                                 case "9":
                                 case "10":
                                     delOrder(orderid);
                                     break;
                             }



                        }
                    })
                    .build();

        }
        return normalAlertDialog;

    }

    /**
     * Picks the text shown beside the logistics icon: empty for a null reply, otherwise the first
     * tracking entry's status when the reply status is "0", or the reply's msg.
     */
    public String logisticsMsg(OrderDetailLogisticsInfoModel data) {
        String temp = "";
        if (data == null) {
            temp = "";
        } else if (data.status.equals("0")) {
            // Reads the first entry of result.list, so a "0" reply needs at least one entry in
            // that list.
            temp = data.result.list.get(0).status;
        } else {
            temp = data.msg;
        }
        return temp;
    }

    /**
     * Tapping the error layout retries the load, and tapping the logistics row opens the logistics
     * page for this order.
     */
    @OnClick({ R.id.rl_logistics_state, R.id.error_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_layout:
                // Shows the loading layout again before the reload; getData also sets it.
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                refresh();
                break;
            case R.id.rl_logistics_state:
                Routers.open(getBaseContext(), "mk://logistics_detail/" + id);
                break;
        }
    }

    /**
     * The agent phone text opens the call dialog, but only once an order is loaded.
     */
    @OnClick(R.id.tv_bd_cellphone)
    public void onClick() {
        if (orderDetailModel != null) {
            showDialog(orderDetailModel.orderid,orderDetailModel.orderstatus, orderDetailModel.agmobile, true).show();
        }
    }

    /**
     * Fetches tracking information for this order and writes it into the logistics name view;
     * failures and exceptions are ignored silently.
     */
    public void getOrderinfo() {
        Subscription subscription = ShoppingClient.orderKuaidi(id, new OnRequestCallback<OrderDetailLogisticsInfoModel>() {
            @Override
            protected void onResponse(OrderDetailLogisticsInfoModel data) {
                // The text is written only if the view is visible when the reply arrives, so it
                // follows the visibility that uploadData set for the order's status.
                if (tvLogisticsName.getVisibility() == View.VISIBLE) {
                    tvLogisticsName.setText(logisticsMsg(data));
                }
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
        mSubscription.add(subscription);
    }
}
