/*
 * Renders an order list flattened into rows of three kinds: a shop header, one row per purchased
 * item, and an operations footer. convert chooses by item type. For footers it stores the two
 * action views in fields and then calls updateOp, which decides from the order status which
 * buttons appear and what they say. Taps on the two buttons are registered as child clicks, so
 * whoever owns the adapter handles them.
 */
package com.cyrofen.mkshop.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.OrderHeaderModel;
import com.cyrofen.mkshop.model.OrderModel;
import com.cyrofen.mkshop.util.NumberUtil;
import com.cyrofen.mkshop.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderAdapter extends BaseMultiItemQuickAdapter<OrderModel, BaseViewHolder> {
    /**
     * Hold the action views of the footer being bound; convert reassigns them on each footer bind
     * just before updateOp reads them, so they are meaningful only during that bind.
     */
    TextView tvop1, tvop2;

    public OrderAdapter(List<OrderModel> data) {
        super(data);
        // item types: 1 header, 2 goods, 3 operations
        addItemType(1, R.layout.item_order_header);
        addItemType(2, R.layout.item_order_good);
        addItemType(3, R.layout.item_order_operate);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderModel orderModel) {
        switch (baseViewHolder.getItemViewType()) {
            case 1: {
                baseViewHolder.setText(R.id.tv_bdname, orderModel.headerModel.bdname);
                baseViewHolder.setText(R.id.tv_status, orderModel.headerModel.getStatus());
            }
            break;
            case 2: {
                ImageView ivPhoto = baseViewHolder.getView(R.id.iv_photo);
                TextView tvStatus = baseViewHolder.getView(R.id.tv_status);
                // Item-level after-sale label: "2" shows refund succeeded, "4" shows an after-sale
                // mark, and "1", "3", "5" and "6" hide it. Any other code leaves the label as the
                // recycled row last set it. A null detailstatus throws NullPointerException in
                // this String switch.
                switch (orderModel.goodModel.detailstatus) {
                    case "1":
                    case "3":
                    case "5":
                    case "6":
                        tvStatus.setVisibility(View.GONE);
                        break;
                    case "2":
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("退款成功");
                        break;
                    case "4":
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("售后标记");
                        break;
                }
                Picasso.with(mContext).load("http://img.example/core/downurl.json?key=" + orderModel.goodModel.img1 + "&width=132").placeholder(R.drawable.image_place_holder).into(ivPhoto);
                baseViewHolder.setText(R.id.tv_name, orderModel.goodModel.pdname);
                baseViewHolder.setText(R.id.tv_price, StringUtil.moneyFormat(orderModel.goodModel.shprice));
                baseViewHolder.setText(R.id.tv_sku, orderModel.goodModel.getSku());
                baseViewHolder.setText(R.id.tv_count, "x" + orderModel.goodModel.detailrnumber);
            }
            break;
            case 3: {
                tvop1 = baseViewHolder.getView(R.id.tv_op1);
                tvop2 = baseViewHolder.getView(R.id.tv_op2);
                // %d requires totalnumber to be an integral type; the text reads as N items in
                // total, amount paid.
                baseViewHolder.setText(R.id.tv_show_content, String.format("共%d件商品，实付款：", orderModel.headerModel.totalnumber));
                // The amount shown is the result of NumberUtil.sub on orderamount and paycoupon,
                // passed through moneyFormat.
                baseViewHolder.setText(R.id.tv_total_price, StringUtil.moneyFormat(NumberUtil.sub(orderModel.headerModel.orderamount, orderModel.headerModel.paycoupon)));
                updateOp(baseViewHolder, orderModel.headerModel);
                baseViewHolder.addOnClickListener(R.id.tv_op1);
                baseViewHolder.addOnClickListener(R.id.tv_op2);
            }
            break;
        }
    }

    /**
     * Footer views are recycled, so a property that a branch doesn't set keeps whatever an earlier
     * bind of that row left. A null orderstatus throws NullPointerException in this String switch.
     */
    private void updateOp(BaseViewHolder baseViewHolder, OrderHeaderModel headerModel) {
        switch (headerModel.orderstatus) {
            // Unpaid: pay now as the white-text primary button and cancel order as the gray
            // secondary one.
            case "0":
                baseViewHolder.setVisible(R.id.v_line, true);
                baseViewHolder.setVisible(R.id.rl_bottom, true);
                baseViewHolder.setVisible(R.id.tv_op1, true);
                baseViewHolder.setVisible(R.id.tv_op2, true);

                baseViewHolder.setText(R.id.tv_op1, "立即付款");
                tvop1.setBackgroundResource(R.drawable.order_op3_bg);
                tvop1.setTextColor(mContext.getResources().getColor(R.color.white));

                baseViewHolder.setText(R.id.tv_op2, "取消订单");
                tvop2.setBackgroundResource(R.drawable.order_op1_bg);
                tvop2.setTextColor(mContext.getResources().getColor(R.color.gray_1));
                break;
            // Statuses 1 and 2 hide both the separator line and the action bar.
            case "1":
            case "2":
                baseViewHolder.setVisible(R.id.v_line, false);
                baseViewHolder.setVisible(R.id.rl_bottom, false);
                break;
            // Status 3 offers only view logistics; INVISIBLE keeps the space of tv_op2 reserved in
            // the layout.
            case "3":
                baseViewHolder.setVisible(R.id.v_line, true);
                baseViewHolder.setVisible(R.id.rl_bottom, true);
                tvop2.setVisibility(View.INVISIBLE);
                tvop1.setVisibility(View.VISIBLE);
                tvop1.setBackgroundResource(R.drawable.order_op1_bg);
                baseViewHolder.setText(R.id.tv_op1, "查看物流").setTextColor(R.id.tv_op1, mContext.getResources().getColor(R.color.gray_8));
                break;
            // Status 4: confirm receipt as the primary button and view logistics in tv_op2, whose
            // background and color this branch doesn't set.
            case "4":
                baseViewHolder.setVisible(R.id.v_line, true);
                baseViewHolder.setVisible(R.id.rl_bottom, true);
                baseViewHolder.setVisible(R.id.tv_op1, true);
                baseViewHolder.setVisible(R.id.tv_op2, true);
                baseViewHolder.setText(R.id.tv_op1, "确认收货").setTextColor(R.id.tv_op1, mContext.getResources().getColor(R.color.white)).setBackgroundRes(R.id.tv_op1, R.drawable.order_op3_bg);
                baseViewHolder.setText(R.id.tv_op2, "查看物流");
                break;
            case "5":
            case "6":
                baseViewHolder.setVisible(R.id.v_line, true);
                baseViewHolder.setVisible(R.id.rl_bottom, true);
                baseViewHolder.setText(R.id.tv_op2, "查看物流").setTextColor(R.id.tv_op2, mContext.getResources().getColor(R.color.gray_1));
                // When isevaluate is "0", the review button is shown next to view logistics; any
                // other value shows view logistics alone in tv_op1. isevaluate must be non-null
                // because equals is called on it.
                if (!headerModel.isevaluate.equals("0")) {
                    tvop1.setVisibility(View.VISIBLE);
                    tvop2.setVisibility(View.INVISIBLE);
                    baseViewHolder.setText(R.id.tv_op1, "查看物流").setTextColor(R.id.tv_op1, mContext.getResources().getColor(R.color.gray_1)).setBackgroundRes(R.id.tv_op1, R.drawable.order_op1_bg);
                } else {
                    baseViewHolder.setVisible(R.id.tv_op2, true);
                    baseViewHolder.setVisible(R.id.tv_op1, true);
                    baseViewHolder.setText(R.id.tv_op1, "评价").setTextColor(R.id.tv_op1, mContext.getResources().getColor(R.color.order_bg2)).setBackgroundRes(R.id.tv_op1, R.drawable.order_op2_bg);
                }
                break;
            // Statuses 7 to 10 offer only delete order.
            case "7":
            case "8":
            case "9":
            case "10":
                baseViewHolder.setVisible(R.id.v_line, true);
                baseViewHolder.setVisible(R.id.rl_bottom, true);
                tvop2.setVisibility(View.INVISIBLE);
                tvop1.setVisibility(View.VISIBLE);
                tvop1.setBackgroundResource(R.drawable.order_op1_bg);
                baseViewHolder.setText(R.id.tv_op1, "删除订单").setTextColor(R.id.tv_op1, mContext.getResources().getColor(R.color.gray_8));
                break;
            // Unrecognized status codes hide the action bar and separator entirely.
            default:
                baseViewHolder.setVisible(R.id.v_line, false);
                baseViewHolder.setVisible(R.id.rl_bottom, false);

        }
    }

}
