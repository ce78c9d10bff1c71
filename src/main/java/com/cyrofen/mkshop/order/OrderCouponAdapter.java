/*
 * Shows a coupon list in which the row at the public curPos index gets the checked icon and every
 * other row gets the unchecked one, with each row labelled by the coupon's getStyle1().
 */
package com.cyrofen.mkshop.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.CouponModel;

import java.util.List;

public class OrderCouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {

    /**
     * Layout position of the checked row. It starts at 0, so the first row shows as checked. Rows
     * already on screen keep their icon until they are bound again.
     */
    public int curPos;

    public OrderCouponAdapter(List<CouponModel> data) {
        super(R.layout.item_coupon_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponModel item) {
        if (helper.getLayoutPosition() == curPos)
            helper.setImageResource(R.id.iv_check, R.drawable.icon_coupon_check);
        else
            helper.setImageResource(R.id.iv_check, R.drawable.icon_coupon_uncheck);
        helper.setText(R.id.tv_name, item.getStyle1());
    }
}
