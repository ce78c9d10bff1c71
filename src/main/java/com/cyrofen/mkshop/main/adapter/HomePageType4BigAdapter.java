/*
 * Binds the product cards of a type-4 section's two-column grid. Each card gets a sold-out badge,
 * a tap that opens product detail, and an image requested at width 340 and decoded at 340×340. It
 * also shows profit and price formatted by StringUtil.moneyFormat, the product and brand names,
 * and a sales line built from the format "已售:%d件". The %d there needs salecount to be an integer
 * type.
 */
package com.cyrofen.mkshop.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.HomePageChildModel;
import com.cyrofen.mkshop.util.StringUtil;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 显示分两列的adapter
 */

public class HomePageType4BigAdapter extends BaseQuickAdapter<HomePageChildModel,
        BaseViewHolder> {

    public HomePageType4BigAdapter(List<HomePageChildModel> data) {
        super(R.layout.item_homepage_big_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomePageChildModel item) {
        ImageView simgPhoto = helper.getView(R.id.simg_photo);
        //判断是否卖光
        if (item.stock > 0) {
            // Stock of zero or below shows the badge; both branches set visibility because a
            // recycled view would otherwise keep the previous product's badge.
            helper.setVisible(R.id.iv_sale_complete, false);
        } else {
            helper.setVisible(R.id.iv_sale_complete, true);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(mContext, "mk://good_detail/" + item.idInt);
            }
        });
        //图片
        Picasso.with(mContext)
                .load("http://www.shop.example/core/downurl.json?key=" + item.pic + "&width=340")
                .resize(340, 340)
                .placeholder(R.drawable.image_place_holder)
                .into(simgPhoto);
        //利润
        helper.setText(R.id.tv_profit, StringUtil.moneyFormat(item.profit));
        //商品名称
        helper.setText(R.id.tv_product_name, item.pdname);
        //品牌名称
        helper.setText(R.id.tv_brand_name, item.brname);
        //商品价格
        helper.setText(R.id.tv_inprice, StringUtil.moneyFormat(item.shprice));
        //已售
        helper.setText(R.id.tv_sale_count, String.format("已售:%d件", item.salecount));

    }
}
