/*
 * Shows one row per CreateOrderModel.NomaiBean in the item_shopcart_alert layout, putting each
 * item's getData text into tv_content.
 */
package com.cyrofen.mkshop.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.CreateOrderModel;

import java.util.List;

/**
 * 库存不足的商品
 */
public class ShopCartAlertAdapter extends BaseQuickAdapter<CreateOrderModel.NomaiBean, BaseViewHolder> {

    public ShopCartAlertAdapter(List<CreateOrderModel.NomaiBean> data) {
        super(R.layout.item_shopcart_alert, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CreateOrderModel.NomaiBean nomaiBean) {
        // The text comes straight from getData with no prefix or formatting.
        baseViewHolder.setText(R.id.tv_content, nomaiBean.getData());
    }
}
