/*
 * Renders each address row with recipient, phone and the joined full address, plus a default badge
 * and a selection mark driven by selectPosition.
 */
package com.cyrofen.mkshop.shopping;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.AddressModel;

import java.util.List;

/**
 * 选择收货地址列表
 */
public class SelectAddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {
    /**
     * Layout position of the chosen row; -1 matches no row, so nothing is marked. Callers must
     * refresh the adapter after changing it, or the marks stay stale.
     */
    public int selectPosition = -1;

    public SelectAddressAdapter(List<AddressModel> data) {
        super(R.layout.item_select_address, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddressModel addressModel) {
        baseViewHolder.setText(R.id.tv_recipients, addressModel.recipients);
        baseViewHolder.setText(R.id.tv_cellphone, addressModel.cellphone);
        // Parts are concatenated with no separator.
        baseViewHolder.setText(R.id.tv_address, addressModel.province + addressModel.city + addressModel.area + addressModel.adress);
        // The default badge shows only when flag is "0".
        baseViewHolder.setVisible(R.id.tv_default, "0".equals(addressModel.flag));
        baseViewHolder.setVisible(R.id.tv_select, baseViewHolder.getLayoutPosition() == selectPosition);
    }
}
