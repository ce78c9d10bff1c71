/*
 * Binds brand products to the small-image list layout. Each row shows the picture, price, profit
 * and name, marks sold-out items, and opens the product detail route when tapped.
 */
package com.cyrofen.mkshop.net;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.brand.BrandProductModel;
import com.cyrofen.mkshop.util.StringUtil;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商品列表,小图样式
 */

public class NewAdapter extends BaseQuickAdapter<BrandProductModel, BaseViewHolder> {

    public NewAdapter(List<BrandProductModel> data) {
        super(R.layout.item_homepage_small_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BrandProductModel item) {
        final ImageView ivPic = helper.getView(R.id.iv_pic);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id pdid is appended to the route path.
                Routers.open(mContext, "mk://good_detail/"+ item.pdid);
            }
        });
        // Zero or negative stock shows the sold-out badge. Both branches set the badge because
        // rows are recycled and may still show an earlier item's state.
        if (item.stock > 0) {
            helper.setVisible(R.id.iv_sale_complete, false);
        } else {
            helper.setVisible(R.id.iv_sale_complete, true);
        }
        // The image URL is the QINIUPIC prefix plus the item's key; the image is resized to
        // 340x340 and shows a placeholder while loading.
        Picasso.with(mContext).
                load(AccountClient.QINIUPIC + item.img1)
                .resize(340, 340)
                .placeholder(R.drawable.image_place_holder)
                .into(ivPic);
        helper.setText(R.id.tv_inprice, StringUtil.moneyFormat(item.minshprice));
        helper.setText(R.id.tv_profit, StringUtil.moneyFormat(item.grossprofit));
        helper.setText(R.id.tv_product_name, item.pdname);
    }
}
