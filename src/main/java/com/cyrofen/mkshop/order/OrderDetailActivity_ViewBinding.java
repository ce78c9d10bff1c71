/*
 * Wires the order detail activity's fields to views in its layout and routes taps on three of
 * those views to the activity's onClick handlers, then undoes all of it in unbind. The constructor
 * runs the base bar binding first, then finds each view by resource id under source. Each lookup
 * fails with an exception naming the field if the view is missing or has the wrong type. The three
 * clickable views are also kept in private fields so that unbind can remove their listeners.
 * unbind has to follow the constructor and can run only once, because it nulls those fields.
 */
package com.cyrofen.mkshop.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EmptyLayout;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Holds the logistics-state row after binding so that unbind can detach its click listener.
   */
  private View view2131624225;
  /**
   * Holds the tvBdCellphone view so that unbind can detach its click listener.
   */
  private View view2131624232;
  /**
   * Holds the error layout so that unbind can detach its click listener.
   */
  private View view2131624078;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    // The base binding runs first, so the fields it binds are set before this class binds its own.
    super(target, source);

    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class. The quoted text only names the field in the error thrown when the view is absent or
    // of another type.
    target.llOrderState = Utils.findRequiredViewAsType(source, R.id.ll_order_state, "field 'llOrderState'", LinearLayout.class);
    target.llOrderStateOblication = Utils.findRequiredViewAsType(source, R.id.ll_order_state_oblication, "field 'llOrderStateOblication'", LinearLayout.class);
    target.tvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", TextView.class);
    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llLeaveWord = Utils.findRequiredViewAsType(source, R.id.ll_leave_word, "field 'llLeaveWord'", LinearLayout.class);
    target.ivOrderStateLogo = Utils.findRequiredViewAsType(source, R.id.iv_order_state_logo, "field 'ivOrderStateLogo'", ImageView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.ivLogisticsState = Utils.findRequiredViewAsType(source, R.id.iv_logistics_state, "field 'ivLogisticsState'", ImageView.class);
    // A view that also gets a click handler is found untyped first. That one View is then cast
    // into the field, saved for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.rl_logistics_state, "field 'rlLogisticsState' and method 'onClick'");
    target.rlLogisticsState = Utils.castView(view, R.id.rl_logistics_state, "field 'rlLogisticsState'", RelativeLayout.class);
    view2131624225 = view;
    // A DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled. It passes the tapped view to target.onClick(View), so the activity can tell the
    // sources apart by view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderCommitTime = Utils.findRequiredViewAsType(source, R.id.tv_order_commit_time, "field 'tvOrderCommitTime'", TextView.class);
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvPostage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tvPostage'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPayDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_price, "field 'tvPayDetailPrice'", TextView.class);
    target.rlPayDetail = Utils.findRequiredViewAsType(source, R.id.rl_pay_detail, "field 'rlPayDetail'", RelativeLayout.class);
    target.tvOrderReference = Utils.findRequiredViewAsType(source, R.id.tv_order_reference, "field 'tvOrderReference'", TextView.class);
    target.rlOrderReference = Utils.findRequiredViewAsType(source, R.id.rl_order_reference, "field 'rlOrderReference'", RelativeLayout.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.tvOrderStateTime1Name = Utils.findRequiredViewAsType(source, R.id.tv_order_state_time1_name, "field 'tvOrderStateTime1Name'", TextView.class);
    target.tvOrderStateTime1Value = Utils.findRequiredViewAsType(source, R.id.tv_order_state_time1_value, "field 'tvOrderStateTime1Value'", TextView.class);
    target.rlOrderStateTime1 = Utils.findRequiredViewAsType(source, R.id.rl_order_state_time1, "field 'rlOrderStateTime1'", RelativeLayout.class);
    target.tvOrderStateTime2Name = Utils.findRequiredViewAsType(source, R.id.tv_order_state_time2_name, "field 'tvOrderStateTime2Name'", TextView.class);
    target.tvOrderStateTime2Value = Utils.findRequiredViewAsType(source, R.id.tv_order_state_time2_value, "field 'tvOrderStateTime2Value'", TextView.class);
    target.rlOrderStateTime2 = Utils.findRequiredViewAsType(source, R.id.rl_order_state_time2, "field 'rlOrderStateTime2'", RelativeLayout.class);
    target.tvOrderStateTime3Name = Utils.findRequiredViewAsType(source, R.id.tv_order_state_time3_name, "field 'tvOrderStateTime3Name'", TextView.class);
    target.tvOrderStateTime3Value = Utils.findRequiredViewAsType(source, R.id.tv_order_state_time3_value, "field 'tvOrderStateTime3Value'", TextView.class);
    target.rlOrderStateTime3 = Utils.findRequiredViewAsType(source, R.id.rl_order_state_time3, "field 'rlOrderStateTime3'", RelativeLayout.class);
    target.activityOrderDetail = Utils.findRequiredViewAsType(source, R.id.activity_order_detail, "field 'activityOrderDetail'", LinearLayout.class);
    target.tvTotalPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_total_price2, "field 'tvTotalPrice2'", TextView.class);
    target.tvOp1 = Utils.findRequiredViewAsType(source, R.id.tv_op1, "field 'tvOp1'", TextView.class);
    target.tvOp2 = Utils.findRequiredViewAsType(source, R.id.tv_op2, "field 'tvOp2'", TextView.class);
    // tvDivider comes from findRequiredView, which does no cast and yields a plain View.
    target.tvDivider = Utils.findRequiredView(source, R.id.tv_divider, "field 'tvDivider'");
    target.tvLeaveWord = Utils.findRequiredViewAsType(source, R.id.tv_leave_word, "field 'tvLeaveWord'", TextView.class);
    target.tvPayDetail = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail, "field 'tvPayDetail'", TextView.class);
    target.llLogisticsState = Utils.findRequiredViewAsType(source, R.id.ll_logistics_state, "field 'llLogisticsState'", LinearLayout.class);
    target.rlInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.rl_invoice_title, "field 'rlInvoiceTitle'", RelativeLayout.class);
    target.tvLogisticsName = Utils.findRequiredViewAsType(source, R.id.tv_logistics_name, "field 'tvLogisticsName'", TextView.class);
    target.tvBdname = Utils.findRequiredViewAsType(source, R.id.tv_bdname, "field 'tvBdname'", TextView.class);
    // The local view is reused for the next clickable view. Its earlier value is already saved in
    // a field, so it isn't lost.
    view = Utils.findRequiredView(source, R.id.tv_bd_cellphone, "field 'tvBdCellphone' and method 'onClick'");
    target.tvBdCellphone = Utils.castView(view, R.id.tv_bd_cellphone, "field 'tvBdCellphone'", TextView.class);
    view2131624232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener calls the activity's no-argument onClick(). Taps on this view therefore
        // reach a separate handler from the logistics row and the error layout, whose taps go to
        // onClick(View).
        target.onClick();
      }
    });
    target.rlPaycoupon = Utils.findRequiredViewAsType(source, R.id.rl_paycoupon, "field 'rlPaycoupon'", RelativeLayout.class);
    target.tvPayDetailLine = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_line, "field 'tvPayDetailLine'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rvOrders = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'rvOrders'", RecyclerView.class);
    // The error layout is clickable as well, and its taps go to the same onClick(View) as the
    // logistics row.
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
    view2131624078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlOrderResult = Utils.findRequiredViewAsType(source, R.id.rl_order_result, "field 'rlOrderResult'", RelativeLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind(), so the fields below can still be cleared
    // whatever the base teardown does with its own reference.
    T target = this.target;
    super.unbind();

    // Nulling each bound field stops the activity holding views after unbind. Any read of these
    // fields afterwards returns null.
    target.llOrderState = null;
    target.llOrderStateOblication = null;
    target.tvContactsName = null;
    target.tvCellphone = null;
    target.tvAddress = null;
    target.llLeaveWord = null;
    target.ivOrderStateLogo = null;
    target.tvOrderState = null;
    target.ivLogisticsState = null;
    target.rlLogisticsState = null;
    target.tvOrderCommitTime = null;
    target.tvInvoiceTitle = null;
    target.tvProductPrice = null;
    target.tvPostage = null;
    target.tvTotalPrice = null;
    target.tvPayDetailPrice = null;
    target.rlPayDetail = null;
    target.tvOrderReference = null;
    target.rlOrderReference = null;
    target.tvOrderDate = null;
    target.tvOrderStateTime1Name = null;
    target.tvOrderStateTime1Value = null;
    target.rlOrderStateTime1 = null;
    target.tvOrderStateTime2Name = null;
    target.tvOrderStateTime2Value = null;
    target.rlOrderStateTime2 = null;
    target.tvOrderStateTime3Name = null;
    target.tvOrderStateTime3Value = null;
    target.rlOrderStateTime3 = null;
    target.activityOrderDetail = null;
    target.tvTotalPrice2 = null;
    target.tvOp1 = null;
    target.tvOp2 = null;
    target.tvDivider = null;
    target.tvLeaveWord = null;
    target.tvPayDetail = null;
    target.llLogisticsState = null;
    target.rlInvoiceTitle = null;
    target.tvLogisticsName = null;
    target.tvBdname = null;
    target.tvBdCellphone = null;
    target.rlPaycoupon = null;
    target.tvPayDetailLine = null;
    target.tvBack = null;
    target.rvOrders = null;
    target.errorLayout = null;
    target.rlOrderResult = null;
    target.tvPayTime = null;

    // Removing the listeners releases the anonymous listeners and, with them, their captured
    // reference to target. The saved fields are then nulled, so a second unbind call would throw
    // NullPointerException here.
    view2131624225.setOnClickListener(null);
    view2131624225 = null;
    view2131624232.setOnClickListener(null);
    view2131624232 = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
  }
}
