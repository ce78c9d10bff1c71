/*
 * Binds QuickProductModel items to item_classifcation_product product cards. stock and pdstate
 * choose the status badge and whether add-to-cart is enabled. The card also shows the name, the
 * brand, and shprice formatted by StringUtil.moneyFormat. There is no edit mode, and only
 * add-to-cart taps reach the adapter's item-child-click listener.
 */
package com.cyrofen.mkshop.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.QuickProductModel;
import com.cyrofen.mkshop.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class QuickReplenishmentAdapter extends BaseQuickAdapter<QuickProductModel, BaseViewHolder> {


    public QuickReplenishmentAdapter(List<QuickProductModel> data) {
        super(R.layout.item_classifcation_product, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QuickProductModel quickProductModel) {
        TextView tvAddShopCart = baseViewHolder.getView(R.id.tv_add_shopcart);
        // A later badge check overwrites an earlier one. Stock 0 gives collect_empty, unless
        // pdstate is not "3", in which case collect_no wins. pdstate must be non-null.
        if (quickProductModel.stock == 0) {
            baseViewHolder.setImageResource(R.id.iv_state, R.drawable.collect_empty);
        }
        if (!quickProductModel.pdstate.equals("3")) {
            baseViewHolder.setImageResource(R.id.iv_state, R.drawable.collect_no);
        }
        // Only a "3" state with nonzero stock hides the badge and enables the cart button.
        if (quickProductModel.pdstate.equals("3") && quickProductModel.stock != 0) {
            baseViewHolder.setVisible(R.id.iv_state, false);
            tvAddShopCart.setEnabled(true);
        } else {
            tvAddShopCart.setEnabled(false);
            baseViewHolder.setVisible(R.id.iv_state, true);
        }
        baseViewHolder.setText(R.id.tv_product_name, quickProductModel.pdname);
        baseViewHolder.setText(R.id.tv_product_brand, quickProductModel.brname);
        baseViewHolder.setText(R.id.tv_product_price, StringUtil.moneyFormat(quickProductModel.shprice));
        ImageView ivImg = baseViewHolder.getView(R.id.iv_img);
        // The image is requested at width 340, then Picasso scales it to exactly 166 by 166
        // pixels.
        Picasso.with(mContext).load("http://www.mall.example/core/downurl.json?key=" + quickProductModel.img1 + "&width=340")
                .resize(166, 166).placeholder(R.drawable.image_place_holder).into(ivImg);
        baseViewHolder.addOnClickListener(R.id.tv_add_shopcart);
    }
}
