/*
 * Binds each SKUModel to an item_product_sku row showing the name, the formatted minimum quantity,
 * the price, the stock and the current buy count. The plus and minus buttons are enabled from
 * flags on the model. A tap on either button calls addCart or subCart on that row's model, rebinds
 * every row, and posts a MessageEventModel "updateui" on the default EventBus so subscribers
 * elsewhere can react.
 */
package com.cyrofen.mkshop.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.MessageEventModel;
import com.cyrofen.mkshop.model.SKUModel;
import com.cyrofen.mkshop.util.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SKUAdapter extends BaseQuickAdapter<SKUModel, BaseViewHolder> {
    public SKUAdapter(List<SKUModel> data) {
        super(R.layout.item_product_sku, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SKUModel skuModel) {
        TextView tvSub = baseViewHolder.getView(R.id.tv_buy_sub);
        TextView tvAdd = baseViewHolder.getView(R.id.tv_buy_add);
        baseViewHolder.setText(R.id.tv_mode, skuModel.skuname);
        baseViewHolder.setText(R.id.tv_moq, StringUtil.moqFormat(skuModel.moq));
        baseViewHolder.setText(R.id.tv_price, StringUtil.moneyFormat(skuModel.price));
        baseViewHolder.setText(R.id.tv_stock, "库存:" + skuModel.stock);
        // Concatenating with an empty string turns the count into a String, so it is shown as
        // text.
        baseViewHolder.setText(R.id.tv_count, "" + skuModel.buyCount);
        // These look up the same ids as tvAdd and tvSub, so the enabled state and the click
        // listeners apply to the same two views.
        TextView tvBuyAdd = baseViewHolder.getView(R.id.tv_buy_add);
        TextView tvBuySub = baseViewHolder.getView(R.id.tv_buy_sub);
        tvBuyAdd.setEnabled(skuModel.addCanClick);
        tvBuySub.setEnabled(skuModel.subCanClick);
        // Listeners are set again on every bind because rows are reused, and each closure captures
        // the model of the row being bound.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skuModel.addCart();
                // Rebinds every row, not only this one, which re-reads each model's count and
                // enable flags.
                notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEventModel("updateui"));
            }
        });
        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skuModel.subCart();
                notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEventModel("updateui"));
            }
        });
    }
}
