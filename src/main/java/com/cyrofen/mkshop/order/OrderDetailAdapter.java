/*
 * Binds each product line of an order into a row showing the photo, name, price, quantity, an
 * optional status tag and action texts. The labels and visibility of those texts depend on the
 * order status, the product type and the line's own status. Tapping the row opens the product
 * detail route. The action texts open either the bundled-items route or the complaint route
 * through Routers. Rows are recycled, so every convert call sets its listeners again, replacing
 * those left from the previous item.
 */
package com.cyrofen.mkshop.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.OrderDetailArrayModel;
import com.cyrofen.mkshop.util.StringUtil;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailArrayModel, BaseViewHolder> {

    public OrderDetailAdapter(List<OrderDetailArrayModel> data) {
        super(R.layout.item_order_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderDetailArrayModel item) {
        // The action container is shown for types "1" and "2" when orderstatus falls in the first
        // branch below. It is hidden for type "0" in that branch, and for refunded or after-sale
        // lines of type "0" in the other branch.
        RelativeLayout rlLookGroupProduct = helper.getView(R.id.rl_look_group_product);
        // A tap on the whole row opens the good_detail route with pdid appended, for example pdid
        // "7" gives good_detail/7.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商品详情
                Routers.open(mContext, "mk://good_detail/" + item.pdid);
            }
        });

        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvTop1 = helper.getView(R.id.tv_top1);
        TextView tvTop2 = helper.getView(R.id.tv_top2);
        TextView tvFlag = helper.getView(R.id.tv_flag);

        // Loads the product image from a download URL built from img1 and a fixed width, showing
        // the placeholder drawable until the image arrives.
        Picasso.with(mContext).load("http://images.example/core/downurl.json?key=" + item.img1 + "&width=132")
                .placeholder(R.drawable.image_place_holder)
                .into(ivPhoto);
        // The status tag is hidden for "1", "3", "5" and "6", shows the refund-success text for
        // "2" and the after-sale text for "4". Any other value leaves the tag as the recycled row
        // had it, and a null detailstatus throws NullPointerException in the switch.
        switch (item.detailstatus) {
            case "1":
            case "3":
            case "5":
            case "6":
                tvFlag.setVisibility(View.GONE);
                break;
            case "2":
                tvFlag.setVisibility(View.VISIBLE);
                tvFlag.setText("退款成功");
                break;
            case "4":
                //售后标记
                tvFlag.setVisibility(View.VISIBLE);
                tvFlag.setText("售后标记");
                break;
        }

        // The | operator evaluates all five comparisons instead of stopping at the first match. An
        // orderstatus of "0", "6", "7", "8" or "9" takes this branch, and any other value takes
        // the branch below, which offers complaints.
        if (item.orderstatus.equals("0") | item.orderstatus.equals("6") | item.orderstatus.equals("7") | item.orderstatus.equals("8") | item.orderstatus.equals("9")) {
            switch (item.pdtype) {
                case "0":
                    //单品
                    helper.setVisible(R.id.tv_group_product, false);
                    rlLookGroupProduct.setVisibility(View.GONE);
                    break;
                case "1":
                    //组合商品
                    if (item.detailstatus.equals("2") || item.detailstatus.equals("4")) {
                        tvTop2.setVisibility(View.GONE);
                    }
                    helper.setVisible(R.id.tv_group_product, true);
                    rlLookGroupProduct.setVisibility(View.VISIBLE);
                    tvTop2.setVisibility(View.INVISIBLE);
                    tvTop1.setVisibility(View.VISIBLE);
                    tvTop1.setText("点击查看");
                    // The route carries both ids, for example orderid "100" and pdid "7" open
                    // group_product/100/7.
                    tvTop1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Routers.open(mContext, "mk://group_product/" + item.orderid + "/" + item.pdid);
                        }
                    });
                    break;
                case "2":
                    //买赠商品
                    helper.setVisible(R.id.tv_group_product, true);
                    rlLookGroupProduct.setVisibility(View.VISIBLE);
                    tvTop2.setVisibility(View.INVISIBLE);
                    tvTop1.setVisibility(View.VISIBLE);
                    tvTop1.setText("点击查看");
                    tvTop1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Routers.open(mContext, "mk://group_product/" + item.orderid + "/" + item.pdid);
                        }
                    });
                    break;
            }

        } else {
            // Outside those statuses, a single product gets a complaint action on tvTop1. A
            // refunded ("2") or after-sale ("4") line instead has its action container hidden.
            if (item.pdtype.equals("0")) {
                // 单品
                helper.setVisible(R.id.tv_group_product, false);
                if (item.detailstatus.equals("2") || item.detailstatus.equals("4")) {
                    rlLookGroupProduct.setVisibility(View.GONE);
                } else {
                    tvTop1.setVisibility(View.VISIBLE);
                    tvTop1.setText("投诉");
                    tvTop1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Routers.open(mContext, "mk://complaint/" + item.detailid);
                        }
                    });
                }
            } else {
                // Bundled and gift products show two actions: tvTop1 opens the bundle items and
                // tvTop2 opens the complaint route keyed by detailid.
                tvTop2.setVisibility(View.VISIBLE);
                //退款成功或售后标记的商品，不显示商品类型
                if (item.detailstatus.equals("2") || item.detailstatus.equals("4")) {
                    helper.setVisible(R.id.tv_group_product, false);
                } else {
                    helper.setVisible(R.id.tv_group_product, true);
                    tvTop1.setVisibility(View.VISIBLE);
                }
                tvTop1.setText("点击查看");
                tvTop2.setText("投诉");
                tvTop1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(mContext, "mk://group_product/" + item.orderid + "/" + item.pdid);
                    }
                });
                tvTop2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(mContext, "mk://complaint/" + item.detailid);
                    }
                });
            }
        }
        // Only types "1" and "2" get label text here. The label was already hidden for type "0" in
        // both branches above.
        switch (item.pdtype) {
            case "1":
                helper.setText(R.id.tv_group_product, "组合商品");
                break;
            case "2":
                helper.setText(R.id.tv_group_product, "买赠商品");
                break;
        }


        helper.setText(R.id.tv_name, item.pdname);
        helper.setText(R.id.tv_price, StringUtil.moneyFormat(item.shprice));
        // The SKU text is shown only for single products (pdtype "0").
        if (item.pdtype.equals("0")) {
            helper.setVisible(R.id.tv_sku, true);
            helper.setText(R.id.tv_sku, item.getSku());
        } else {
            helper.setVisible(R.id.tv_sku, false);
        }


        // The quantity is shown as "×" followed by detailrnumber, for example "×2".
        helper.setText(R.id.tv_order_num, "×" + item.detailrnumber);


    }
}
