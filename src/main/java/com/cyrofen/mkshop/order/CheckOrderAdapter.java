/*
 * Renders the order-confirmation rows, choosing a layout for each item type: brand header, product
 * image, sku line, brand subtotal with its comment field, bottom totals with bill and coupon rows,
 * and delivery address. convert reads the model field that matches the row type, so each
 * RConfirmOrderModel must carry the field its type needs. Child clicks on the comment field, bill
 * row and coupon row are registered here and handled by the activity's item touch listener.
 */
package com.cyrofen.mkshop.order;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.AddressModel;
import com.cyrofen.mkshop.model.ConfirmOrderBaseModel;
import com.cyrofen.mkshop.model.RConfirmOrderModel;
import com.cyrofen.mkshop.model.ShopCartBrandModel;
import com.cyrofen.mkshop.model.ShopCartSkuModel;
import com.cyrofen.mkshop.util.NumberUtil;
import com.cyrofen.mkshop.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CheckOrderAdapter extends BaseMultiItemQuickAdapter<RConfirmOrderModel, BaseViewHolder> {


    /**
     * These type numbers must match getItemType on the models and the numbers CheckOrderActivity
     * tests (1 brand, 3 sku, 6 address).
     */
    public CheckOrderAdapter(List<RConfirmOrderModel> data) {
        super(data);
        addItemType(6, R.layout.item_check_order_address);
        addItemType(1, R.layout.item_check_order_brand);
        addItemType(2, R.layout.item_check_order_product);
        addItemType(3, R.layout.item_check_order_sku);
        addItemType(4, R.layout.item_check_order_brand_total);
        addItemType(5, R.layout.item_check_order_bottom);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RConfirmOrderModel rConfirmOrderModel) {
        switch (baseViewHolder.getItemViewType()) {
            case 1: {
                // Shows the brand's order number as a label, followed by the brand name.
                baseViewHolder.setText(R.id.tv_order_num, "订单" + rConfirmOrderModel.brandModel.orderNum + "：");
                baseViewHolder.setText(R.id.tv_brand_name, rConfirmOrderModel.brandModel.bdname);
                break;
            }
            case 2: {
                baseViewHolder.setText(R.id.tv_product_name, rConfirmOrderModel.productModel.pdname);
                ImageView ivProductPhoto = baseViewHolder.getView(R.id.iv_product_photo);
                // The product's img1 key goes into the image request with a fixed width of 132;
                // the placeholder shows until the image loads.
                Picasso.with(mContext)
                        .load("http://images.example/core/downurl.json?key=" + rConfirmOrderModel.productModel.img1 + "&width=132")
                        .placeholder(R.drawable.image_place_holder)
                        .into(ivProductPhoto);
                break;
            }
            case 3: {
                ShopCartSkuModel skuModel = rConfirmOrderModel.skuModel;
                baseViewHolder.setText(R.id.tv_mode, skuModel.getMode());
                // Unit price, count, line total and postage all come from the sku model; the count
                // text puts the product unit after the number.
                baseViewHolder.setText(R.id.tv_sigle_price, "单价：" + StringUtil.moneyFormat(skuModel.shprice) + "/" + skuModel.pdunit);
                baseViewHolder.setText(R.id.tv_total_count, String.format("共%d"+skuModel.pdunit+",", skuModel.skunum));
                baseViewHolder.setText(R.id.tv_total_price, StringUtil.moneyFormat(skuModel.skutotalprice));
                baseViewHolder.setText(R.id.tv_post, StringUtil.moneyFormat(skuModel.skupostage));
                break;
            }
            case 4: {
                ShopCartBrandModel brandModel = rConfirmOrderModel.brandModel;
                baseViewHolder.setText(R.id.et_comment, brandModel.comment);
                // Registering et_comment as a child click lets the activity open the comment
                // dialog for this brand; the field shows the comment saved from that dialog.
                baseViewHolder.addOnClickListener(R.id.et_comment);
                // pdsendtype "1" picks the first postage label; any other value picks the second.
                if(brandModel.pdsendtype.equals("1")) {
                    baseViewHolder.setText(R.id.tv_brand_post, String.format("(物流包邮)"));
                } else {
                    baseViewHolder.setText(R.id.tv_brand_post, String.format("(快递包邮)"));
                }
                // editnum is the brand's item count and subtotal is its money total.
                baseViewHolder.setText(R.id.tv_brand_total_count, String.format("共%d件商品，小计：", brandModel.editnum));
                baseViewHolder.setText(R.id.tv_brand_total_price, String.format(StringUtil.moneyFormat(brandModel.subtotal)));
                break;
            }
            case 5: {
                ConfirmOrderBaseModel baseModel = rConfirmOrderModel.baseModel;
                // issueaninvoice "0" hides both the bill row and tv_d, so the bill screen cannot
                // be reached from this row.
                if (baseModel.issueaninvoice.equals("0")) {
                    baseViewHolder.setVisible(R.id.rl_bill, false);
                    baseViewHolder.setVisible(R.id.tv_d, false);
                } else {
                    baseViewHolder.setVisible(R.id.rl_bill, true);
                    baseViewHolder.setVisible(R.id.tv_d, true);
                }
                // Without vouchers the coupon rows are hidden and the grand total is
                // finaltotalprice as sent.
                if(baseModel.myvoucherlist.size() == 0) {
                    baseViewHolder.setVisible(R.id.rl_coupon, false);
                    baseViewHolder.setVisible(R.id.rl_coupon_money, false);
                    baseViewHolder.setText(R.id.tv_all_total_price, StringUtil.moneyFormat(baseModel.finaltotalprice));
                } else {
                    baseViewHolder.setVisible(R.id.rl_coupon, true);
                    baseViewHolder.setVisible(R.id.rl_coupon_money, true);
                    // The voucher at couponPos supplies both the label and the deduction. Example:
                    // finaltotalprice 120 and vcost 20 show a deduction of 20 and a total of 100,
                    // the same figure CheckOrderActivity.updateBottomMoney writes to the bottom
                    // bar.
                    baseViewHolder.setText(R.id.tv_coupon, baseModel.myvoucherlist.get(baseModel.couponPos).getStyle1());
                    double totalPrice = baseModel.finaltotalprice;
                    double couponCost = baseModel.myvoucherlist.get(baseModel.couponPos).vcost;
                    baseViewHolder.setText(R.id.tv_coupon_money, "-" + StringUtil.moneyFormat(couponCost));
                    baseViewHolder.setText(R.id.tv_all_total_price, StringUtil.moneyFormat(NumberUtil.sub(totalPrice, couponCost)));

                }
                // The summary figures come straight from the base model; postage is shown with a
                // leading plus.
                baseViewHolder.setText(R.id.tv_total_count, String.format("共%d件，", baseModel.finalnum));
                baseViewHolder.setText(R.id.tv_total_price, StringUtil.moneyFormat(baseModel.finalprice));
                baseViewHolder.setText(R.id.tv_total_post, "+" + StringUtil.moneyFormat(baseModel.finalposttag));
                baseViewHolder.setText(R.id.tv_bill, baseModel.billName);
                // Both listeners are added even when their rows are hidden.
                baseViewHolder.addOnClickListener(R.id.rl_bill);
                baseViewHolder.addOnClickListener(R.id.rl_coupon);
                break;
            }

            case 6: {
                AddressModel addressModel = rConfirmOrderModel.baseModel.defaultaddress;
                // A null address swaps the detail block for the select prompt; the activity also
                // refuses to submit in this state.
                if(addressModel == null) {
                    baseViewHolder.setVisible(R.id.rl_address_detail, false);
                    baseViewHolder.setVisible(R.id.tv_select_address, true);
                } else {
                    baseViewHolder.setVisible(R.id.rl_address_detail, true);
                    baseViewHolder.setVisible(R.id.tv_select_address, false);
                    baseViewHolder.setText(R.id.tv_name, "收货人：" + addressModel.recipients);
                    baseViewHolder.setText(R.id.tv_phone, addressModel.cellphone);
                    // The address line joins province, city, area and street with no separators.
                    baseViewHolder.setText(R.id.tv_address, "收货地址：" + addressModel.province + addressModel.city + addressModel.area + addressModel.adress);
                }
                break;
            }
        }
    }
}
