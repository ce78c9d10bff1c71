/*
 * Fills each coupon row from a CouponModel, using the status code given at construction to choose
 * how the row looks. Every row shows the name, the discount amount and a threshold rule. Its
 * iv_all button opens SearchResultActivity with the coupon id and a rule text.
 */
package com.cyrofen.mkshop.me.coupon;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.homepage.SearchResultActivity;
import com.cyrofen.mkshop.model.CouponModel;

import java.util.ArrayList;

public class CouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {
    private String type;

    public CouponAdapter(String type, ArrayList<CouponModel> data) {
        super(R.layout.item_coupon_no, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CouponModel couponModel) {
        //动态修改背景
        switch (type) {
            case "0":  // 未使用
                baseViewHolder.setBackgroundRes(R.id.tv_coupon_up, R.drawable.icon_coupon_yes);
                baseViewHolder.setBackgroundRes(R.id.ll_coupon_down, R.drawable.icon_coupon_yes_down);
                baseViewHolder.setText(R.id.tv_date, couponModel.vstart + "~" + couponModel.vend);
                break;
            case "1": // 已使用
                baseViewHolder.setText(R.id.tv_date, couponModel.vstart + "~" + couponModel.vend + "\n已使用");
                baseViewHolder.setVisible(R.id.iv_all, false);
                break;
            case "2":  // 已过期
                baseViewHolder.setText(R.id.tv_date, couponModel.vstart + "~" + couponModel.vend + "\n已过期");
                baseViewHolder.setVisible(R.id.iv_all, false);
                break;
        }
        baseViewHolder.setText(R.id.tv_coupon_up, couponModel.vname);
        baseViewHolder.setText(R.id.tv_money, couponModel.getVcost());

        // A threshold of "0" means no minimum; otherwise a threshold of "100" makes the row read
        // "满¥100使用".
        if (couponModel.getVmoney().equals("0")) {
            baseViewHolder.setText(R.id.tv_rule, "无门槛使用");
        }else {
            baseViewHolder.setText(R.id.tv_rule, String.format("满¥%s使用", couponModel.getVmoney()));
        }

        baseViewHolder.getView(R.id.iv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchResultActivity.class);
                intent.putExtra("vid", couponModel.vid);
                // With threshold "100" and amount "20", the rule text is "满100减20".
                intent.putExtra("rule", "满" + couponModel.getVmoney() + "减" + couponModel.getVcost());
                mContext.startActivity(intent);
            }
        });
    }
}
