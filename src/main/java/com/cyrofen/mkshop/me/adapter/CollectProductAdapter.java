/*
 * Binds CollectProductModel rows in item_collect_product. The public isEdit flag swaps the
 * add-to-cart label for a selection checkbox, and stock and pdstate together pick a status badge
 * and decide whether add-to-cart is enabled. The product image, name, brand name and minimum price
 * formatted by StringUtil.moneyFormat fill the rest of the row. Taps on the checkbox and on
 * add-to-cart both reach the adapter's item-child-click listener.
 */
package com.cyrofen.mkshop.me.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.CollectProductModel;
import com.cyrofen.mkshop.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CollectProductAdapter extends BaseQuickAdapter<CollectProductModel, BaseViewHolder> {
    public boolean isEdit = false;


    public CollectProductAdapter(List<CollectProductModel> data) {
        super(R.layout.item_collect_product, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectProductModel productModel) {
        CheckBox cbDefault = baseViewHolder.getView(R.id.cb_default);
        TextView tvAddShopCart = baseViewHolder.getView(R.id.tv_add_shopcart);
        if (isEdit) {
            cbDefault.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the add-to-cart view's space in the layout, while GONE on the
            // checkbox removes it from the layout entirely.
            tvAddShopCart.setVisibility(View.INVISIBLE);
        } else {
            cbDefault.setVisibility(View.GONE);
            tvAddShopCart.setVisibility(View.VISIBLE);
        }
        // The badge checks run in order, so a later match overwrites an earlier one. With stock 0
        // and pdstate "3" the row shows collect_empty. With stock 0 and pdstate "5", collect_no
        // replaces it. pdstate must be non-null because equals is called on it.
        if (productModel.stock == 0) {
            baseViewHolder.setImageResource(R.id.iv_state, R.drawable.collect_empty);
        }
        if (!productModel.pdstate.equals("3")) {
            baseViewHolder.setImageResource(R.id.iv_state, R.drawable.collect_no);
        }
        // Only pdstate "3" with nonzero stock hides the badge and enables add-to-cart. Setting
        // both branches on every bind clears state left on recycled views.
        if (productModel.pdstate.equals("3") && productModel.stock != 0) {
            baseViewHolder.setVisible(R.id.iv_state, false);
            tvAddShopCart.setEnabled(true);
        } else {
            tvAddShopCart.setEnabled(false);
            baseViewHolder.setVisible(R.id.iv_state, true);
        }


        CheckBox checkBox = baseViewHolder.getView(R.id.cb_default);
        // This is the same cb_default view as cbDefault. Its checked state is restored from
        // isCheck on every bind.
        checkBox.setChecked(productModel.isCheck);
        ImageView ivImage = baseViewHolder.getView(R.id.iv_img);
        Picasso.with(mContext).load("http://www.mall.example/core/downurl.json?key=" + productModel.img1 + "&width=132")
                .placeholder(R.drawable.image_place_holder).into(ivImage);
        baseViewHolder.setText(R.id.tv_product_name, productModel.pdname);
        baseViewHolder.setText(R.id.tv_shop_name, productModel.brname);
        baseViewHolder.setText(R.id.tv_inprice, StringUtil.moneyFormat(productModel.minshprice));
        baseViewHolder.addOnClickListener(R.id.cb_default);
        baseViewHolder.addOnClickListener(R.id.tv_add_shopcart);

    }
}
