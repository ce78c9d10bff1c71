/*
 * Binds rows of a product list: name, brand, price, image and an add-to-cart button whose state
 * follows stock. The price shown is minshprice formatted by StringUtil.moneyFormat, and the image
 * is requested at width 340 and decoded at 340×340. Add-to-cart taps are passed on as child clicks
 * for the owner to handle.
 */
package com.cyrofen.mkshop.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.TypeProductModel;
import com.cyrofen.mkshop.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商品列表的adapter
 */

public class ProductAdapter extends BaseQuickAdapter<TypeProductModel, BaseViewHolder> {

    public ProductAdapter(List<TypeProductModel> data) {
        super(R.layout.item_classifcation_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeProductModel item) {
        TextView tvAddShopCart = helper.getView(R.id.tv_add_shopcart);
        // When stock is above zero the button is enabled and the state icon is hidden. Otherwise
        // the button is disabled and the icon is shown with the collect_empty background. Every
        // property is set in both branches because rows are recycled.
        if (item.stock > 0) {
            helper.setVisible(R.id.iv_state, false);
            tvAddShopCart.setEnabled(true);
        } else {
            tvAddShopCart.setEnabled(false);
            helper.setVisible(R.id.iv_state, true);
            helper.setBackgroundRes(R.id.iv_state, R.drawable.collect_empty);
        }
        //商品名称
        helper.setText(R.id.tv_product_name, item.pdname);
        //品牌名称
        helper.setText(R.id.tv_product_brand, item.brname);
        //价格
        helper.setText(R.id.tv_product_price, StringUtil.moneyFormat(item.minshprice));
        //图片
        ImageView ivImg = helper.getView(R.id.iv_img);
        Picasso.with(mContext)
                .load("http://www.shop.example/core/downurl.json?key=" + item.img1 + "&width=340")
                .resize(340, 340)
                .placeholder(R.drawable.image_place_holder)
                .into(ivImg);
        // Registers the button for child-click callbacks; while it is disabled for out-of-stock
        // items, Android does not deliver its taps.
        helper.addOnClickListener(R.id.tv_add_shopcart);
    }
}
