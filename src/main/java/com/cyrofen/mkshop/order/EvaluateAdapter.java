/*
 * Binds one review row for each order item: picture, name, price, SKU, count, star bar, review
 * text and a horizontal strip of uploaded photos. Rating changes are written into the item's
 * description, and the photo strip edits the item's photo list. Taps on the add-photo and review
 * views are reported as child clicks to the activity, which handles them.
 */
package com.cyrofen.mkshop.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.OrderDetailArrayModel;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

public class EvaluateAdapter extends BaseQuickAdapter<OrderDetailArrayModel, BaseViewHolder> {
    /**
     * Set on every bind, so it holds the last item bound rather than any fixed row.
     */
    OrderDetailArrayModel orderDetailArrayModel;

    public EvaluateAdapter(List<OrderDetailArrayModel> data) {
        super(R.layout.item_product_evaluate, data);
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final OrderDetailArrayModel orderDetailArrayModel) {
        this.orderDetailArrayModel = orderDetailArrayModel;
        ImageView ivPhoto = baseViewHolder.getView(R.id.iv_photo);
        ZzRatingBar zzRatingBar = baseViewHolder.getView(R.id.zzratingbar);
        // Registers both buttons as child clicks so the activity's OnItemChildClickListener
        // receives them with the row's position.
        baseViewHolder.addOnClickListener(R.id.tv_add_photos);
        baseViewHolder.addOnClickListener(R.id.tv_evaluate);
        EditText etEvaluate = baseViewHolder.getView(R.id.et_evaluate);
        // The company name appears only above the first row, taken from that row's item.
        if (baseViewHolder.getLayoutPosition() == 0) {
            baseViewHolder.setVisible(R.id.tv_company_name, true);
            baseViewHolder.setText(R.id.tv_company_name, orderDetailArrayModel.bdname);
        } else {
            baseViewHolder.setVisible(R.id.tv_company_name, false);
        }

        initView(baseViewHolder, orderDetailArrayModel, ivPhoto, zzRatingBar);
        initData(baseViewHolder, orderDetailArrayModel, zzRatingBar, etEvaluate);

        RecyclerView rvPhotos = baseViewHolder.getView(R.id.rv_photos);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        rvPhotos.setLayoutManager(manager);
        // Each bind builds a new photo adapter over the item's own photo list, so removals here
        // and uploads in the activity change the list that is submitted.
        rvPhotos.setAdapter(new EvaluatePhotoAdapter(orderDetailArrayModel.photo));
        // The strip's touch listener is kept in the view tag so that a rebind removes the old
        // listener before adding the new one; without this a recycled row would collect listeners
        // that act on earlier items.
        rvPhotos.removeOnItemTouchListener((SimpleClickListener) rvPhotos.getTag());
        rvPhotos.setTag(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping a thumbnail opens PictureShowActivity with the row's whole photo list as
                // the "mImageList" extra.
                mContext.startActivity(new Intent(mContext, PictureShowActivity.class).putExtra("mImageList", orderDetailArrayModel.photo));
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.iv_del) {
                    // Deleting removes the key at the tapped index from the item and rebinds every
                    // row, so the strip is built again from the shortened list.
                    orderDetailArrayModel.photo.remove(i);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
        rvPhotos.addOnItemTouchListener((SimpleClickListener) rvPhotos.getTag());
    }

    /**
     * Writes each rating change into the item: 4 stars are stored as "4" in description, which
     * commitEvaluate sends and checks against null. Each bind sets the bar from that stored
     * rating.
     */
    private void initData(BaseViewHolder baseViewHolder, final OrderDetailArrayModel orderDetailArrayModel, ZzRatingBar starbar, final EditText etEvaluate) {
        starbar.setOnRatingChangedListener(new ZzRatingBar.OnRatingChangedListener() {
            @Override
            public void onRatingChanged(int current, int count) {
                orderDetailArrayModel.description = String.valueOf(current);
            }
        });
        // A missing rating shows as zero stars; a stored "4" shows four.
        starbar.setRating(orderDetailArrayModel.description == null ? 0 : Integer.parseInt(orderDetailArrayModel.description));

    }

    private void initView(BaseViewHolder baseViewHolder, OrderDetailArrayModel orderDetailArrayModel, ImageView ivPhoto, ZzRatingBar starbar) {
        // The product picture is requested by its img1 key at width 132, with a placeholder until
        // it loads.
        Picasso.with(mContext)
                .load("http://shop.example/core/downurl.json?key=" + orderDetailArrayModel.img1 + "&width=132")
                .placeholder(R.drawable.image_place_holder)
                .into(ivPhoto);
        baseViewHolder.setText(R.id.tv_name, orderDetailArrayModel.pdname);
        baseViewHolder.setText(R.id.tv_price, "¥" + orderDetailArrayModel.shprice);
        baseViewHolder.setText(R.id.tv_sku, orderDetailArrayModel.getSku());
        baseViewHolder.setText(R.id.tv_num, "×" + orderDetailArrayModel.detailrnumber);
        // Shows the text last confirmed in EvaluateDialog for this item.
        baseViewHolder.setText(R.id.tv_evaluate, orderDetailArrayModel.evaluate);
        starbar.setClickEnable(true);
        starbar.setNormalStarDrawable(R.drawable.icon_starbar_empty);
        starbar.setCheckedStarDrawable(R.drawable.icon_star_full);
        starbar.setSpacingInPixel(30);

    }
}
