/*
 * Binds each GroupProductItemModel to a row of item_group_product, showing a serial label, image,
 * name, SKU, quantity and formatted price. Tapping a row routes to that item's detail page. The
 * activity sets the public fields type and isCountShow to control the labels and the quantity's
 * visibility, and convert reads them on every bind.
 */
package com.cyrofen.mkshop.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.GroupProductItemModel;
import com.cyrofen.mkshop.util.StringUtil;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;

import java.util.List;

/*
组合商品适配器
 */
public class GroupProductAdapter extends BaseQuickAdapter<GroupProductItemModel, BaseViewHolder> {

    public String type;
    public boolean isCountShow;

    public GroupProductAdapter(List<GroupProductItemModel> data) {
        super(R.layout.item_group_product, data);
    }

    @Override protected void convert(BaseViewHolder baseViewHolder, final GroupProductItemModel groupProductItemModel) {
        // Type "1" numbers every row, so the third row reads "商品3". Any other type marks a
        // zero-price row as "赠品" and labels other rows "主商品" plus their position.
        if (type.equals("1")) {
            baseViewHolder.setText(R.id.tv_product_serial, "商品" + productNum(baseViewHolder, groupProductItemModel));
        } else {
            if (groupProductItemModel.shprice == 0) {
                baseViewHolder.setText(R.id.tv_product_serial, "赠品");
            } else {
                baseViewHolder.setText(R.id.tv_product_serial, "主商品" + productNum(baseViewHolder, groupProductItemModel));
            }
        }
        // The listener is replaced on every bind, so a recycled row opens the pdid of the item it
        // currently shows.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Routers.open(mContext, "mk://good_detail/" + groupProductItemModel.pdid);
            }
        });
        ImageView ivImg = baseViewHolder.getView(R.id.iv_img_logo);
        Picasso.with(mContext)
                .load("http://images.example/core/downurl.json?key=" + groupProductItemModel.img1)
                .resize(180, 180)
                .placeholder(R.drawable.image_place_holder)
                .into(ivImg);

        baseViewHolder.setText(R.id.tv_product_name, groupProductItemModel.pdname);
        baseViewHolder.setText(R.id.tv_psf, groupProductItemModel.getSku());
        TextView productNum = baseViewHolder.getView(R.id.tv_product_num);
        // Only visibility depends on isCountShow, and the "×" quantity text is written either way.
        if (isCountShow) {
            productNum.setVisibility(View.VISIBLE);
        } else {
            productNum.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.tv_product_num, "×" + groupProductItemModel.pdnum);
        TextView tvGroupItemPrice = baseViewHolder.getView(R.id.tv_group_product_item_inprice);
        tvGroupItemPrice.setText(StringUtil.moneyFormat(groupProductItemModel.shprice));
    }

    /**
     * The number comes from the row's layout position plus one, so the first row is 1, and the
     * model argument is not used.
     */
    private Integer productNum(BaseViewHolder baseViewHolder, GroupProductItemModel groupProductItemModel) {
        return baseViewHolder.getLayoutPosition() + 1;

    }
}
