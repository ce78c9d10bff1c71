/*
 * Shows a list of image keys as photos. BaseQuickAdapter inflates the item layout for each key,
 * and convert loads that key's image into the item's image view at 150 by 150 pixels, with a
 * placeholder until it arrives. Both detail screens use this adapter for their proof images.
 */
package com.cyrofen.mkshop.me.MyMessage;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ComplaintDetailPhoneAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public ComplaintDetailPhoneAdapter(List<String> data) {
        super(R.layout.item_complaint_detail_photo, data);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        ImageView ivPhoto = baseViewHolder.getView(R.id.iv_img);

        Picasso.with(mContext)
                .load("http://www.mall.example/core/downurl.json?key=" + item+"&width="+150)
                .resize(150,150)
                .placeholder(R.drawable.image_place_holder)
                .into(ivPhoto);
    }
}
