/*
 * Binds the small product cards in a type-4 section's sideways-scrolling row. Each card gets a
 * sold-out badge, a tap that opens product detail by idInt, an image decoded at 340×340, price and
 * profit formatted by StringUtil.moneyFormat, and the product name. Unlike the two-column cards,
 * it sends no width parameter with the image request and shows neither the brand name nor the
 * sales count.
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
 * 显示横向可以滚动的列表
 */

public class HomePageType4SmallAdapter extends BaseQuickAdapter<HomePageChildModel,
        BaseViewHolder> {

    public HomePageType4SmallAdapter(List<HomePageChildModel> data) {
        super(R.layout.item_homepage_small_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomePageChildModel item) {
        //加载商品图片
        ImageView ivPic = helper.getView(R.id.iv_pic);
        //判断是否卖光
        if (item.stock > 0) {
            // Only stock above zero hides the sold-out badge; zero or negative stock shows it.
            helper.setVisible(R.id.iv_sale_complete, false);
        } else {
            // Setting the badge in both branches keeps a recycled card from showing the previous
            // product's state.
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
                .load("http://www.shop.example/core/downurl.json?key=" + item.pic)
                .resize(340, 340)
                .placeholder(R.drawable.image_place_holder)
                .into(ivPic);
        //商品价格
        helper.setText(R.id.tv_inprice, StringUtil.moneyFormat(item.shprice));
        //利润
        helper.setText(R.id.tv_profit, StringUtil.moneyFormat(item.profit));
        //商品名称
        helper.setText(R.id.tv_product_name, item.pdname);
    }
}
