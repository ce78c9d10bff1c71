/*
 * Shows a browsing history as one flat list in which TimeModel date headers are followed by their
 * FootPrintProductModel entries. In edit mode (isEdit), both levels show checkboxes. A header
 * checkbox copies its state to all of its entries. An entry checkbox recomputes every header from
 * its entries. Both paths change isSelect on the models directly and call notifyDataSetChanged so
 * that visible rows rebind. A MessageEvent is posted on EventBus so subscribers can react to
 * selection. Tapping a product row opens its detail route.
 */
package com.cyrofen.mkshop.me.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.TimeModel;
import com.cyrofen.mkshop.model.footprint.FootPrintProductModel;
import com.cyrofen.mkshop.util.StringUtil;
import com.cyrofen.mkshop.util.TimestampTool;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑模式的选中操作
 */

public class FootPrintAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each item's getItemType must return one of these values to get the matching header or
     * product layout.
     */
    public static final int TYPE_LEVEL_0 = 10;
    public static final int TYPE_LEVEL_1 = 11;
    public boolean isEdit = false;

    public String delIds;


    public FootPrintAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_foot_print_header);
        addItemType(TYPE_LEVEL_1, R.layout.item_foot_print_product);


    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, MultiItemEntity item) {

        switch (baseViewHolder.getItemViewType()) {
            case TYPE_LEVEL_0:
                baseViewHolder.setVisible(R.id.cb_time, isEdit);
                TimeModel timeModel = (TimeModel) item;
                // The header checkbox reflects the stored isSelect, so a header recomputed by an
                // entry click shows correctly after the refresh.
                baseViewHolder.setChecked(R.id.cb_time, timeModel.isSelect);
                baseViewHolder.addOnClickListener(R.id.cb_time);
                // Each child's isSelect and the header's isSelect are set to the clicked box's
                // state. A header with no sub items never enters the loop, so its model is not
                // updated and no refresh runs.
                baseViewHolder.getView(R.id.cb_time).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for(FootPrintProductModel pm:timeModel.getSubItems()){
                            CheckBox cb = (CheckBox) v;
                            pm.isSelect = cb.isChecked();
                            timeModel.isSelect =cb.isChecked();
                            notifyDataSetChanged();
                        }
                    }
                });
                baseViewHolder.setText(R.id.tv_time, TimestampTool.getDayOrDate(timeModel.time));
                // This post runs every time a header binds, not only on clicks, so subscribers
                // also receive events during scrolling and refreshes.
                EventBus.getDefault().post(new MessageEvent());
                break;
            case TYPE_LEVEL_1:
                baseViewHolder.addOnClickListener(R.id.cb_default);
                final TextView tvAddShopCart = baseViewHolder.getView(R.id.tv_add_shopcart);
                baseViewHolder.setVisible(R.id.cb_default, isEdit);
                // The cast relies on TYPE_LEVEL_1 rows holding FootPrintProductModel items.
                final FootPrintProductModel productModel = (FootPrintProductModel) item;
                baseViewHolder.setText(R.id.tv_product_name, productModel.pdname);
                baseViewHolder.setText(R.id.tv_shop_address, productModel.brname);
                baseViewHolder.setText(R.id.tv_inprice, StringUtil.moneyFormat(productModel.shprice));
                ImageView ivImage = baseViewHolder.getView(R.id.iv_photo);
                Picasso.with(mContext).load("http://www.mall.example/core/downurl.json?key=" + productModel.img1 + "&width=100")
                        .placeholder(R.drawable.image_place_holder).into(ivImage);
                baseViewHolder.setChecked(R.id.cb_default, productModel.isSelect);
                baseViewHolder.addOnClickListener(R.id.tv_add_shopcart);
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(mContext,"mk://good_detail/"+productModel.pdid);
                    }
                });
                // The badge logic matches the collection list: out-of-stock shows collect_empty,
                // pdstate other than "3" overwrites it with collect_no, and only pdstate "3" with
                // stock hides the badge and enables add-to-cart.
                if (productModel.stock == 0) {
                    baseViewHolder.setVisible(R.id.iv_state, true);
                    baseViewHolder.setImageResource(R.id.iv_state, R.drawable.collect_empty);
                }
                if (!productModel.pdstate.equals("3")) {
                    baseViewHolder.setVisible(R.id.iv_state, true);
                    baseViewHolder.setImageResource(R.id.iv_state, R.drawable.collect_no);
                }
                if (productModel.pdstate.equals("3") && productModel.stock != 0) {
                    baseViewHolder.setVisible(R.id.iv_state, false);
                    tvAddShopCart.setEnabled(true);
                } else {
                    baseViewHolder.setVisible(R.id.iv_state, true);
                    tvAddShopCart.setEnabled(false);
                }
                // The click stores the entry's state and then scans the whole data list. For each
                // header, it walks the sub items and stops at the first unselected one, so the
                // header becomes selected only when all of its entries are. For example, entries
                // true, false, true stop at the second entry and the header is cleared. The flag
                // is not reset between headers, so a header with no entries takes the result left
                // by the previous header, or true if it comes first.
                baseViewHolder.getView(R.id.cb_default).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        productModel.isSelect = cb.isChecked();
                        //循环判断子项的选中状态是否全部选中，父级状态全选
                        boolean baseViewIsSelect =true;
                        for (int j =0; j<getData().size();j++){
                            if(getData().get(j) instanceof TimeModel){
                                TimeModel timeModel =(TimeModel) getData().get(j);
                                for(int i =0;i<timeModel.getSubItems().size();i++){
                                    baseViewIsSelect = timeModel.getSubItem(i).isSelect;
                                    if(!baseViewIsSelect){
                                        break;
                                    }
                                }
                                timeModel.isSelect =baseViewIsSelect;

                            }
                        }
                        EventBus.getDefault().post(new MessageEvent());
                        notifyDataSetChanged();
                    }
                });

                break;
        }
    }

    public static class MessageEvent {
    }




}
