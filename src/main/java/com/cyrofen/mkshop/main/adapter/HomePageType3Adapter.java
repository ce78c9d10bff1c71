package com.cyrofen.mkshop.main.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.HomePageChildModel;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页的类型3的Adapter，品牌列表
 */
public class HomePageType3Adapter extends BaseQuickAdapter<HomePageChildModel, BaseViewHolder> {

    public HomePageType3Adapter(List<HomePageChildModel> data) {
        super(R.layout.item_homepage_brand, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomePageChildModel item) {
        ImageView ivBrand = helper.getView(R.id.iv_brand);
        Picasso.with(mContext)
                .load("http://www.shop.example/core/downurl.json?key=" + item.pic)
                .resize(160, 80)
                .placeholder(R.drawable.image_place_holder)
                .into(ivBrand);
        Log.e(TAG, "http://www.shop.example/core/downurl.json?key=" + item.pic);
        // The listener is replaced on every bind so a recycled cell opens the brand it currently
        // shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "click" + item.idString);
                Routers.open(mContext, "mk://brand_detail/" + item.idString);
            }
        });
    }
}
