/*
 * Shipping address list. Each row shows the recipient, the phone number and the province, city,
 * area and street strings joined with no separator. Taps on the default box and on the delete and
 * edit texts are registered as child clicks, which the list's listener handles.
 */
package com.cyrofen.mkshop.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.AddressModel;

import java.util.List;

/**
 * 收货地址管理列表
 */
public class AddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {
    public int curpos;

    public AddressAdapter(List<AddressModel> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddressModel addressModel) {
        baseViewHolder.setText(R.id.tv_recipients, addressModel.recipients);
        baseViewHolder.setText(R.id.tv_cellphone, addressModel.cellphone);
        baseViewHolder.setText(R.id.tv_address, addressModel.province + addressModel.city + addressModel.area + addressModel.adress);
        // The flag "0" marks the default address; any other value, null included, leaves the box
        // unchecked.
        baseViewHolder.setChecked(R.id.cb_default, "0".equals(addressModel.flag));
        baseViewHolder.addOnClickListener(R.id.cb_default);
        baseViewHolder.addOnClickListener(R.id.tv_address_del);
        baseViewHolder.addOnClickListener(R.id.tv_address_edit);
    }
}
