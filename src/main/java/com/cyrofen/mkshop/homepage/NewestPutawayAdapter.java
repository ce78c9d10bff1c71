/*
 * Binds each RecommendProductModel to an item_newest_putaway row: a sold-out badge, a profit
 * label, a 260-pixel product image loaded with Picasso, and text for the name, brand, minimum
 * order and prices. Visibility is set in both directions for the badge and the label, so recycled
 * rows never keep the previous product's state.
 */
package com.cyrofen.mkshop.homepage;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.RecommendProductModel;
import com.cyrofen.mkshop.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewestPutawayAdapter extends BaseQuickAdapter<RecommendProductModel, BaseViewHolder> {
    public NewestPutawayAdapter(List<RecommendProductModel> data) {
        super(R.layout.item_newest_putaway, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendProductModel recommendProductModel) {
        // A stock of 0 or below shows the sold-out image; any positive stock hides it.
        if (recommendProductModel.stock > 0){
            baseViewHolder.setVisible(R.id.iv_sale_complete, false);
        } else {
            baseViewHolder.setVisible(R.id.iv_sale_complete, true);
        }

        // The profit label shows only when ptisproduct is exactly the string "1"; any other value
        // hides it. equals is called on the field, so it must not be null.
        if (recommendProductModel.ptisproduct.equals("1")) {
            baseViewHolder.setVisible(R.id.tv_profit, true);
        } else {
            baseViewHolder.setVisible(R.id.tv_profit, false);
        }

        ImageView ivLogo = baseViewHolder.getView(R.id.iv_img_logo);
        // The image request uses the product's img1 as its key and asks the server for width 260,
        // and Picasso then resizes the result to 260 by 260 on the device.
        Picasso.with(mContext)
                .load("http://shop.example/core/downurl.json?key=" +recommendProductModel.img1+"&width=260")
                .resize(260,260)
                .into(ivLogo);

        TextView tvProductName = baseViewHolder.getView(R.id.tv_product_name);
        tvProductName.setText(recommendProductModel.pdname);

        TextView tvProductBrand = baseViewHolder.getView(R.id.tv_product_brand);
        tvProductBrand.setText(recommendProductModel.brname);

        TextView tvProductMod = baseViewHolder.getView(R.id.tv_product_mod);
        // Minimum order quantity, then the unit, then the suffix 起批. For example, moq 10 with the
        // unit 件 reads 10件起批.
        tvProductMod.setText( recommendProductModel.moq + recommendProductModel.pdunit+"起批");

        TextView tvProfit = baseViewHolder.getView(R.id.tv_profit);
        // Both money fields go through StringUtil.moneyFormat before they are shown.
        tvProfit.setText(StringUtil.moneyFormat(recommendProductModel.profit));

        TextView tvInprice = baseViewHolder.getView(R.id.tv_inprice);
        tvInprice.setText(StringUtil.moneyFormat(recommendProductModel.shprice));
    }
}
