/*
 * Shows each uploaded photo key of one review row as a 170 by 170 thumbnail with a delete button.
 * The delete tap is reported as a child click to the listener that EvaluateAdapter attaches to the
 * strip.
 */
package com.cyrofen.mkshop.order;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EvaluatePhotoAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public EvaluatePhotoAdapter(ArrayList<String> data) {
        super(R.layout.item_evaluate_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String photo) {
        ImageView ivPhoto = baseViewHolder.getView(R.id.iv_photo);
        ImageView ivDel = baseViewHolder.getView(R.id.iv_del);
        // Registers the delete icon so that EvaluateAdapter's listener receives the tap with the
        // photo's index.
        baseViewHolder.addOnClickListener(R.id.iv_del);
        Picasso.with(mContext)
                .load("http://shop.example/core/downurl.json?key="+photo+"&width=170")
                .resize(170,170)
                .into(ivPhoto);
    }
}
