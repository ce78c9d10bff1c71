/*
 * Renders each BrandModel as an item_brand row with a first-letter header, name and logo, and
 * opens the brand's detail route when the row is tapped. A header shows only on the first row of
 * each letter, which it finds by comparing with the previous item in getData.
 */
package com.cyrofen.mkshop.brand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.BrandModel;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BrandLibraryAdapter extends BaseQuickAdapter<BrandModel, BaseViewHolder> {

    public BrandLibraryAdapter(List<BrandModel> data) {
        // The layout id tells BaseQuickAdapter which row to inflate; data is the starting list.
        super(R.layout.item_brand, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final BrandModel brandModel) {
        final TextView tvLetter = baseViewHolder.getView(R.id.tv_first_letter);
        TextView tvBrandName = baseViewHolder.getView(R.id.tv_brand_name);
        tvLetter.setText(brandModel.getFirstLetter());
        tvBrandName.setText(brandModel.getBrandName());

        ImageView ivBrandLogo = baseViewHolder.getView(R.id.iv_brand_logo);
        // The logo is loaded by key through the image service and scaled to 160x80.
        Picasso.with(mContext).load("http://www.images.example/core/downurl.json?key=" + brandModel.brlogourl).resize(160, 80).placeholder(R.drawable.image_place_holder).into(ivBrandLogo);

        //控制FirstLetter的隐藏
        if (baseViewHolder.getLayoutPosition() == 0) {
            // Row 0 always shows its letter. Later rows hide it when the previous item has the
            // same letter, so A, A, B shows, hides, shows. Every branch sets visibility because
            // recycled holders keep the old state.
            tvLetter.setVisibility(View.VISIBLE);
        } else if (getData().get(baseViewHolder.getLayoutPosition() - 1).getFirstLetter().equals(brandModel.getFirstLetter())) {
            tvLetter.setVisibility(View.GONE);
        } else {
            tvLetter.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind so the recycled row opens the brand it now shows,
        // through the mk scheme's brand_detail route.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //品牌详情
                Routers.open(mContext, "mk://brand_detail/" + brandModel.brid);
            }
        });
    }
}
