/*
 * Binds search result products to rows of a multi-layout adapter, choosing a large-image card or a
 * compact list row from each item's view type. The constructor registers both layouts, and convert
 * then fills each row with its sold-out badge, a Picasso-loaded image, the name, prices and
 * profit, and a tap target that opens the product detail route. The list row adds the brand,
 * minimum order and sales count, and loads a smaller image.
 */
package com.cyrofen.mkshop.homepage;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.search.SearchProductModel;
import com.cyrofen.mkshop.util.StringUtil;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchProductModel, BaseViewHolder>{

    public int type = SearchProductModel.BIG;

    /**
     * Each type constant is paired with its layout here, before any row is bound, so convert can
     * look up views by id for either layout.
     */
    public SearchResultAdapter(List<SearchProductModel> data) {
        super(data);
        addItemType(SearchProductModel.BIG, R.layout.item_search_big_content);
        addItemType(SearchProductModel.SMALL, R.layout.item_search_small_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchProductModel productModel) {
        // A type other than BIG or SMALL matches neither case, so the row is left unbound.
        switch (helper.getItemViewType()){
            case SearchProductModel.BIG://大图模式

                // Visibility is set in both branches because rows are recycled and would otherwise
                // keep the previous item's badge; for example, stock 0 shows it and stock 3 hides
                // it.
                if (productModel.stock > 0){
                    helper.setVisible(R.id.iv_sale_complete,false);
                }else {
                    helper.setVisible(R.id.iv_sale_complete,true);
                }

                ImageView siImg = helper.getView(R.id.si_img);
                // The image key is appended to the download endpoint and scaled to 500 by 500,
                // with the placeholder shown until loading finishes.
                Picasso.with(mContext)
                        .load("http://www.shop-images.example/core/downurl.json?key="+productModel.img1)
                        .resize(500,500)
                        .placeholder(R.drawable.image_place_holder)
                        .into(siImg);
                helper.setText(R.id.tv_product_name,productModel.pdname);

                helper.setText(R.id.tv_inprice, StringUtil.moneyFormat(productModel.minshprice));
                helper.setText(R.id.tv_profit,StringUtil.moneyFormat(productModel.grossprofit));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(mContext, "mk://good_detail/" + productModel.pdid);
                    }
                });

                // Profit is shown only when ptisproduct is exactly "1".
                if (productModel.ptisproduct.equals("1")){
                    helper.setVisible(R.id.tv_profit,true);
                }else {
                    helper.setVisible(R.id.tv_profit,false);
                }
                break;
            case SearchProductModel.SMALL://列表模式
                if (productModel.stock > 0){
                    helper.setVisible(R.id.iv_sale_complete,false);
                }else{
                    helper.setVisible(R.id.iv_sale_complete,true);
                }

                ImageView ivSmall = helper.getView(R.id.iv_img);
                // The list row uses a smaller 300 by 300 thumbnail.
                Picasso.with(mContext)
                        .load("http://www.shop-images.example/core/downurl.json?key="+productModel.img1)
                        .resize(300,300)
                        .placeholder(R.drawable.image_place_holder)
                        .into(ivSmall);
                helper.setText(R.id.tv_product_name,productModel.pdname);
                helper.setText(R.id.tv_brname,productModel.brname);
                helper.setText(R.id.tv_inprice,StringUtil.moneyFormat(productModel.minshprice));
                helper.setText(R.id.tv_profit,StringUtil.moneyFormat(productModel.grossprofit));
                helper.setText(R.id.tv_moq,productModel.munit+"起批");
                // %d requires salecount to be an integer type.
                helper.setText(R.id.tv_sale_count,String.format("已售%d件",productModel.salecount));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(mContext,"mk://good_detail/" + productModel.pdid);
                    }
                });

                // Same profit visibility rule as the card layout.
                if (productModel.ptisproduct.equals("1")){
                    helper.setVisible(R.id.tv_profit,true);
                }else {
                    helper.setVisible(R.id.tv_profit,false);
                }
                break;
        }
    }
}
