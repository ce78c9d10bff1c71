/*
 * Binds each BrandModel to an item_collect_brand row showing the brand logo, the brand name, the
 * collect count with a fixed suffix, and a selection checkbox. The public isEdit flag controls
 * whether the checkbox is visible. A caller that changes isEdit has to refresh the adapter before
 * bound rows pick up the change.
 */
package com.cyrofen.mkshop.me.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.BrandModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BrandProductAdapter extends BaseQuickAdapter<BrandModel, BaseViewHolder> {

    public boolean isEdit = false;
    public ArrayList<String> brandCollectList;
    public BrandProductAdapter(List<BrandModel> data) {
        super(R.layout.item_collect_brand, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BrandModel brandModel) {
        ImageView img = baseViewHolder.getView(R.id.iv_brand_logo);
        // The logo is fetched from the download endpoint keyed by brlogourl and scaled to 160 by
        // 80 pixels. The placeholder shows until the image arrives.
        Picasso.with(mContext).load( "http://www.mall.example/core/downurl.json?key="+brandModel.brlogourl)
                .resize(160,80).placeholder(R.drawable.image_place_holder).into(img);
        TextView tvBrandName = baseViewHolder.getView(R.id.tv_brand_name);
        tvBrandName.setText(brandModel.getBrandName().toString());
        TextView  tvBrandCollectNum = baseViewHolder.getView(R.id.tv_brand_collect_num);
        tvBrandCollectNum.setText(brandModel.count+"人已收藏");
        CheckBox cbDefault = baseViewHolder.getView(R.id.cb_default);
        // Checkbox taps go to the adapter's item-child-click listener. Nothing here toggles
        // isCheck, so the model only changes where that listener updates it.
        baseViewHolder.addOnClickListener(R.id.cb_default);
        if(isEdit){
            cbDefault.setVisibility(View.VISIBLE);
        }else{
            cbDefault.setVisibility(View.GONE);
        }
        // The checked state is set on every bind because recycled rows would otherwise keep the
        // previous item's tick.
        cbDefault.setChecked(brandModel.isCheck);

    }


}
