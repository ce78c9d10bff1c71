/*
 * Binds MessageResult items to item_complaints_message rows. Each row shows an unread marker, the
 * time, the title in tv_state, the message body, and an image fetched by mpic at width 132.
 */
package com.cyrofen.mkshop.me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.memessage.MessageResult;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ComplaintsMessageAdapter extends BaseQuickAdapter<MessageResult,BaseViewHolder>{

    public ComplaintsMessageAdapter(List<MessageResult> data) {
        super(R.layout.item_complaints_message, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageResult messageResult) {
        // The marker shows only when readabled equals "0", and any other value hides it. readabled
        // must be non-null.
        if(messageResult.readabled.equals("0")){
            baseViewHolder.setVisible(R.id.iv_isread,true);
        }else{
            baseViewHolder.setVisible(R.id.iv_isread,false);
        }
        baseViewHolder.setText(R.id.tv_time,messageResult.mtime);
        baseViewHolder.setText(R.id.tv_state,messageResult.mtitle);
        baseViewHolder.setText(R.id.tv_complaint_message,messageResult.msg);
        ImageView ivPhoto = baseViewHolder.getView(R.id.iv_img);
        Picasso.with(mContext).load("http://www.mall.example/core/downurl.json?key="+messageResult.mpic+"&width=132")
                .placeholder(R.drawable.image_place_holder).into(ivPhoto);
    }
}
