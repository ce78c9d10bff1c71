/*
 * Banner page holder for ConvenientBanner. createView makes one center-cropped ImageView. UpdateUI
 * loads the item's picture into that view with Picasso and sets a click action chosen by pptype.
 * The holder keeps only the view it created, so UpdateUI must follow createView on the same
 * instance.
 */
package com.cyrofen.mkshop.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseShowWebActivity;
import com.cyrofen.mkshop.homepage.SearchResultActivity;
import com.cyrofen.mkshop.model.HomePageChildModel;
import com.squareup.picasso.Picasso;

/**
 * 首页的第一种类型的Adapter,显示轮播图
 */
public class HomePageType1Adapter implements Holder<HomePageChildModel> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, int position, final HomePageChildModel data) {
        // The image address is a fixed download URL with data.pic as the key, and a placeholder
        // shows while the image loads.
        Picasso.with(context)
                .load("http://www.shop.example/core/downurl.json?key=" + data.pic)
                .placeholder(R.drawable.image_place_holder)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null pptype leaves the banner inert, and values other than "1", "2" and "3"
                // also fall through with no action.
                if (data.pptype == null) {
                    return;
                }
                switch (data.pptype) {
                    // Type 1 opens SearchResultActivity with ppturl as ptid and name as ptname.
                    // Type 2 opens ppturl in BaseShowWebActivity. Type 3 opens
                    // SearchResultActivity with ppturl as the search text.
                    case "1":
                        Intent intent1 = new Intent(context, SearchResultActivity.class);
                        intent1.putExtra("ptid", data.ppturl);
                        intent1.putExtra("ptname", data.name);
                        context.startActivity(intent1);
                        break;
                    case "2":
                        Intent intent2 = new Intent(context, BaseShowWebActivity.class);
                        intent2.putExtra("url", data.ppturl);
                        context.startActivity(intent2);
                        break;
                    case "3":
                        Intent intent3 = new Intent(context, SearchResultActivity.class);
                        intent3.putExtra("search", data.ppturl);
                        context.startActivity(intent3);
                        break;
                }
            }
        });
    }
}
