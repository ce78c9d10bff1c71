/*
 * Binds each entry of the home page's category grid, setting its name and image and a tap action
 * chosen by its pptype code. Codes "0" and "3" open the search results screen with a "search"
 * extra, "1" opens it with a category id and name, and "2" opens a web page at ppturl. Any other
 * code makes the tap do nothing.
 */
package com.cyrofen.mkshop.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseShowWebActivity;
import com.cyrofen.mkshop.homepage.SearchResultActivity;
import com.cyrofen.mkshop.model.HomePageChildModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页的第二种类型的Adapter,显示分类列表
 */
public class HomePageType2Adapter extends BaseQuickAdapter<HomePageChildModel, BaseViewHolder> {

    /**
     * Every category cell uses the same layout.
     */
    public HomePageType2Adapter(List<HomePageChildModel> data) {
        super(R.layout.item_homepage_classification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomePageChildModel item) {
        helper.setText(R.id.tv_classification_name, item.name);
        ImageView ivPhoto = helper.getView(R.id.iv_classification_photo);
        // The picture is decoded at 720×360, a 2:1 shape, with the placeholder shown until it
        // loads.
        Picasso.with(mContext)
                .load("http://www.shop.example/core/downurl.json?key=" + item.pic)
                .resize(720, 360)
                .placeholder(R.drawable.image_place_holder)
                .into(ivPhoto);
        // A new listener is set on each bind, replacing the one left by the item this recycled
        // view showed before; the final item is captured for the click.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A string switch compares by value; a code that matches no case falls through and
                // starts nothing.
                switch (item.pptype) {
                    case "0":
                        Intent intent0 = new Intent(mContext, SearchResultActivity.class);
                        // Code "0" sends an empty search string, while code "3" sends ppturl as
                        // the query.
                        intent0.putExtra("search", "");
                        mContext.startActivity(intent0);
                        break;
                    case "1":
                        Intent intent1 = new Intent(mContext, SearchResultActivity.class);
                        // For code "1", ppturl is used as the category id, with the entry's name
                        // going along as its title.
                        intent1.putExtra("ptid", item.ppturl);
                        intent1.putExtra("ptname", item.name);
                        mContext.startActivity(intent1);
                        break;
                    case "2":
                        Intent intent2 = new Intent(mContext, BaseShowWebActivity.class);
                        intent2.putExtra("url", item.ppturl);
                        mContext.startActivity(intent2);
                        break;
                    case "3":
                        Intent intent3 = new Intent(mContext, SearchResultActivity.class);
                        intent3.putExtra("search", item.ppturl);
                        mContext.startActivity(intent3);
                        break;
                }
            }
        });
    }
}
