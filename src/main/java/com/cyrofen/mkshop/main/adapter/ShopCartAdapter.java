/*
 * Renders a flat shopping-cart list in which each row has one of seven view types: brand header,
 * product, SKU, brand subtotal, invalid-items header, invalid brand and invalid product. It keeps
 * the per-brand and overall totals in step with the checkboxes. A checkbox click flips a model's
 * ischeck string and calls update with the clicked row's type, so the brand models can carry the
 * change to their children. update and updateCount walk mData in list order: they reset running
 * totals at each brand row, sum the checked SKU rows and store the sums on the next subtotal row.
 * Both end by posting a ShopcartMessageEvent on the default EventBus with the grand totals and
 * select-all state.
 */
package com.cyrofen.mkshop.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.RShopCartModel;
import com.cyrofen.mkshop.model.ShopCartBrandModel;
import com.cyrofen.mkshop.model.ShopCartProductModel;
import com.cyrofen.mkshop.model.ShopCartSkuModel;
import com.cyrofen.mkshop.model.ShopcartMessageEvent;
import com.cyrofen.mkshop.util.NumberUtil;
import com.cyrofen.mkshop.util.StringUtil;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each layout is chosen by the row model's item type, so these ids must match getItemType() of the
 * RShopCartModel rows; the totals code depends on ids 1, 3 and 4 in particular.
 */
public class ShopCartAdapter extends BaseMultiItemQuickAdapter<RShopCartModel, BaseViewHolder> {
    public ShopCartAdapter(List<RShopCartModel> data) {
        super(data);
        addItemType(1, R.layout.item_shopcart_brand);
        addItemType(2, R.layout.item_shopcart_product);
        addItemType(3, R.layout.item_shopcart_sku);
        addItemType(4, R.layout.item_shopcart_brandtotal);
        addItemType(5, R.layout.item_shopcart_failure);
        addItemType(6, R.layout.item_shopcart_failure_brand);
        addItemType(7, R.layout.item_shopcart_failure_product);
    }


    @Override
    protected void convert(BaseViewHolder helper, RShopCartModel item) {
        // Each branch reads the model field that fits its type: shopCartBrandModel for 1, 4 and 6,
        // shopCartProductModel for 2 and 7, and shopCartSkuModel for 3. A row must have that field
        // set for its type.
        switch (helper.getItemViewType()) {
            case 1:
                // 设置品牌信息
                final ShopCartBrandModel brandModel = item.shopCartBrandModel;
                // 设置是否选中品牌
                if (brandModel.ischeck.equals("0")) {
                    helper.setChecked(R.id.cb_default, false);
                } else {
                    helper.setChecked(R.id.cb_default, true);
                }
                // CheckBox点击事件
                helper.getView(R.id.cb_default).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (brandModel.ischeck.equals("0")) {
                            brandModel.ischeck = "1";
                        } else {
                            brandModel.ischeck = "0";
                        }
                        // isClick is true only while update(1) runs, which is how update finds the
                        // one brand whose update1 should run; resetting it afterwards stops later
                        // updates from picking this brand again.
                        brandModel.isClick = true;
                        update(1);
                        brandModel.isClick = false;
                        // Every row is rebound, because a brand toggle can change product, SKU and
                        // subtotal rows further down the list, not just this one.
                        notifyDataSetChanged();
                    }
                });

                helper.setText(R.id.tv_brand_name, item.shopCartBrandModel.bdname);
                break;
            case 2:
                final ShopCartProductModel productModel = item.shopCartProductModel;
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(mContext, "mk://good_detail/" + productModel.pdid);
                    }
                });
                // Any ischeck value other than "0" shows as checked, while the totals count only
                // "1". ischeck must not be null, since equals is called on it.
                if (productModel.ischeck.equals("0")) {
                    helper.setChecked(R.id.cb_default, false);
                } else {
                    helper.setChecked(R.id.cb_default, true);
                }
                helper.getView(R.id.cb_default).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (productModel.ischeck.equals("0")) {
                            productModel.ischeck = "1";
                        } else {
                            productModel.ischeck = "0";
                        }

                        // The flag is raised only while update(2) runs, and update(2) calls
                        // update2 on every brand rather than only this product's brand.
                        productModel.isClick = true;
                        update(2);
                        productModel.isClick = false;
                        notifyDataSetChanged();
                    }
                });
                helper.setText(R.id.tv_product_name, item.shopCartProductModel.pdname);
                // 商品图片
                ImageView ivProductPhoto = helper.getView(R.id.iv_product_photo);
                // Loads the thumbnail from the shop's download endpoint, with img1 as the key and
                // a fixed width of 132. The placeholder drawable shows until the image arrives.
                Picasso.with(mContext).load("http://www.shop.example/core/downurl.json?key=" + item.shopCartProductModel.img1 + "&width=132").placeholder(R.drawable.image_place_holder).into(ivProductPhoto);
                break;
            case 3:
                final ShopCartSkuModel skuModel = item.shopCartSkuModel;
                if (skuModel.ischeck.equals("0")) {
                    helper.setChecked(R.id.cb_default, false);
                } else {
                    helper.setChecked(R.id.cb_default, true);
                }
                helper.getView(R.id.cb_default).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // SKU toggles need no isClick marker, because update(3) runs update3 on
                        // every brand alike.
                        if (skuModel.ischeck.equals("0")) {
                            skuModel.ischeck = "1";
                        } else {
                            skuModel.ischeck = "0";
                        }
                        update(3);
                        notifyDataSetChanged();
                    }
                });
                helper.setText(R.id.tv_mode, skuModel.getMode());
                // The unit price is formatted by StringUtil.moneyFormat and followed by the sales
                // unit.
                helper.setText(R.id.tv_price, StringUtil.moneyFormat(skuModel.shprice) + "/" + skuModel.pdunit);
                helper.setText(R.id.tv_moq, "起批量" + skuModel.moq + skuModel.pdunit);
                helper.setText(R.id.tv_count, skuModel.getBuyCount() + "");
                // The multiplication binds before the string concatenation, so cartnumber 3 and
                // moq 10 with unit "kg" show "共:30kg".
                helper.setText(R.id.tv_total, "共:" + skuModel.cartnumber * skuModel.moq + skuModel.pdunit);
                TextView sub = helper.getView(R.id.tv_buy_sub);
                TextView add = helper.getView(R.id.tv_buy_add);
                // The minus and plus buttons take their enabled state from flags already on the
                // SKU model; this bind does not compute them.
                sub.setEnabled(skuModel.subCanClick);
                add.setEnabled(skuModel.addCanClick);

                sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recomputes the subtotals from the current cartnumber values without
                        // calling any brand update method, then rebinds all rows.
                        updateCount();
                        notifyDataSetChanged();
                    }
                });
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCount();
                        notifyDataSetChanged();
                    }
                });
                // Also registers both buttons as child-click views, so the adapter's item-child
                // click listener receives their ids.
                helper.addOnClickListener(R.id.tv_buy_add);
                helper.addOnClickListener(R.id.tv_buy_sub);

                break;
            case 4:
                // Shows the count and money that the last update or updateCount stored on this
                // brand model.
                helper.setText(R.id.tv_brand_total_count, String.format("共%d件商品,", item.shopCartBrandModel.totalCount));
                helper.setText(R.id.tv_brand_total_price, StringUtil.moneyFormat(item.shopCartBrandModel.totalMoney));
                break;
            case 5:
                // Only the clean button is wired here, and its clicks go to the adapter's
                // item-child click listener.
                helper.addOnClickListener(R.id.tv_clean);
                break;
            case 6:
                helper.setText(R.id.tv_brand_name, item.shopCartBrandModel.bdname);
                break;
            case 7:
                helper.setText(R.id.tv_product_name, item.shopCartProductModel.pdname);
                // 商品图片
                ImageView ivFailureProductPhoto = helper.getView(R.id.iv_product_photo);
                Picasso.with(mContext).load("http://www.shop.example/core/downurl.json?key=" + item.shopCartProductModel.img1 + "&width=132").placeholder(R.drawable.image_place_holder).into(ivFailureProductPhoto);
                break;
        }
    }

    // 更新选中状态
    public void update(int type) {
        // The brand subtotal is reset at each brand row, while the grand totals build up across
        // all brands.
        int totalCount = 0;
        double totalMoney = 0;
        int allTotalCount = 0;
        double allTotalMoney = 0;
        // isAllCheck starts true and any unchecked brand row clears it, so a list with no brand
        // rows reports all as checked. isHaveCheck becomes true only if some SKU row is checked.
        boolean isAllCheck = true;
        boolean isHaveCheck = false;
        for (RShopCartModel model : mData) {
            if (model.getItemType() == 1) {
                totalCount = 0;
                totalMoney = 0;
                // type picks which brand method runs: update1 only on the brand flagged isClick,
                // and update2 or update3 on every brand. Any other value skips these calls and
                // only recounts.
                switch (type) {
                    case 1:
                        if (model.shopCartBrandModel.isClick) {
                            model.shopCartBrandModel.update1();
                        }
                        break;
                    case 2:
                        model.shopCartBrandModel.update2();
                        break;
                    case 3:
                        model.shopCartBrandModel.update3();
                        break;
                }
                // ischeck is read after the update call, so the value that call leaves is the one
                // that counts.
                if (model.shopCartBrandModel.ischeck.equals("0")) {
                    isAllCheck = false;
                }
            } else if (model.getItemType() == 3) {
                // Only "1" counts here. Quantity is cartnumber times moq, and NumberUtil does the
                // money arithmetic. For example, cartnumber 3, moq 10 and shprice 2.5 add 30 to
                // the count and 75 to the money.
                if (model.shopCartSkuModel.ischeck.equals("1")) {
                    isHaveCheck = true;
                    totalCount += model.shopCartSkuModel.cartnumber * model.shopCartSkuModel.moq;
                    totalMoney = NumberUtil.add(totalMoney, NumberUtil.multiply(model.shopCartSkuModel.cartnumber * model.shopCartSkuModel.moq, model.shopCartSkuModel.shprice));
                }
            } else if (model.getItemType() == 4) {
                // A subtotal row takes whatever has been summed since the last brand row. Each
                // brand's SKU rows must therefore sit between its brand row and its subtotal row.
                // Product rows and invalid-item rows leave the totals unchanged.
                model.shopCartBrandModel.totalCount = totalCount;
                model.shopCartBrandModel.totalMoney = totalMoney;
                allTotalCount += totalCount;
                allTotalMoney = NumberUtil.add(allTotalMoney, totalMoney);
            }
        }
        // Posted once per call, after the whole list is scanned, with the select-all state, grand
        // count, grand money and whether anything is checked.
        EventBus.getDefault().post(new ShopcartMessageEvent(isAllCheck, allTotalCount, allTotalMoney, isHaveCheck));
    }

    /**
     * Runs the same scan as update but calls no brand update method, for quantity changes that
     * leave check states as they are.
     */
    private void updateCount() {
        int totalCount = 0;
        double totalMoney = 0;
        int allTotalCount = 0;
        double allTotalMoney = 0;
        boolean isAllCheck = true;
        boolean isHaveCheck = false;
        for (RShopCartModel model : mData) {
            if (model.getItemType() == 1) {
                totalCount = 0;
                totalMoney = 0;
                if (model.shopCartBrandModel.ischeck.equals("0")) {
                    isAllCheck = false;
                }
            } else if (model.getItemType() == 3) {
                if (model.shopCartSkuModel.ischeck.equals("1")) {
                    isHaveCheck = true;
                    totalCount += model.shopCartSkuModel.cartnumber * model.shopCartSkuModel.moq;
                    totalMoney = NumberUtil.add(totalMoney, NumberUtil.multiply(model.shopCartSkuModel.cartnumber * model.shopCartSkuModel.moq, model.shopCartSkuModel.shprice));
                }
            } else if (model.getItemType() == 4) {
                model.shopCartBrandModel.totalCount = totalCount;
                model.shopCartBrandModel.totalMoney = totalMoney;
                allTotalCount += totalCount;
                allTotalMoney = NumberUtil.add(allTotalMoney, totalMoney);
            }
        }
        EventBus.getDefault().post(new ShopcartMessageEvent(isAllCheck, allTotalCount, allTotalMoney, isHaveCheck));
    }
}
