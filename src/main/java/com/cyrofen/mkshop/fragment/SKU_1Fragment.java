/*
 * Shows a bottom dialog for choosing quantities of a product's single-level SKUs, listing them in
 * a RecyclerView and keeping a running piece count and price total. onCreate reads the product and
 * a mode number from the arguments bundle. onCreateView builds the list, fills the header and
 * totals, and registers for EventBus messages. Each MessageEventModel recomputes the totals from
 * the buyCount fields on the SKU models, which are the same objects handed to the list adapter.
 * The buttons turn each SKU with a positive buyCount into a TempCartModel, serialize the list with
 * Gson, and send it to the order route or the inherited addShopCart.
 */
package com.cyrofen.mkshop.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.fragment.adapter.SKUAdapter;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.MessageEventModel;
import com.cyrofen.mkshop.model.ProductModel;
import com.cyrofen.mkshop.model.SKUModel;
import com.cyrofen.mkshop.model.TempCartModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.util.AnimationUtils;
import com.cyrofen.mkshop.util.DensityUtil;
import com.cyrofen.mkshop.util.StringUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单一规格商品sku
 */
public class SKU_1Fragment extends BottomDialogFragment {


    /**
     * Bundle key under which newInstance stores the serializable product and onCreate reads it
     * back.
     */
    private static final String PRODUCT = "product";
    @BindView(R.id.tv_product_img)
    ImageView tvProductImg;
    @BindView(R.id.tv_product_price_range)
    TextView tvProductPriceRange;
    @BindView(R.id.rv_product_sku)
    RecyclerView rvProductSku;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_add2shopcart)
    TextView tvAdd2shopcart;
    @BindView(R.id.tv_buy_immediately)
    TextView tvBuyImmediately;

    private ProductModel mProductModel;


    /**
     * Arguments survive fragment recreation, unlike constructor parameters. In updateUI, type 1
     * hides the buy-now button, type 2 hides the add-to-cart button, and any other value leaves
     * both visible.
     */
    public static SKU_1Fragment newInstance(ProductModel productModel, int type) {
        SKU_1Fragment fragment = new SKU_1Fragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT, productModel);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProductModel = (ProductModel) getArguments().getSerializable(PRODUCT);
            // type is the inherited field that updateUI switches on. A missing "type" entry reads
            // as 0, which hides neither button.
            type = getArguments().getInt("type");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.fragment_sku_1, container, false);
        AnimationUtils.slideToUp(view);
        ButterKnife.bind(this, view);

        // For sku_type 1, the product's single spec skuONE is shown as one row labelled 数量
        // (quantity). The empty check keeps that row from being appended again when the view is
        // recreated for the same model. sku_type 2 changes nothing here.
        switch (mProductModel.sku_type) {
            case 1:
                if(mProductModel.skuModels.size()==0){
                    mProductModel.skuONE.skuname = "数量";
                    mProductModel.skuModels.add(mProductModel.skuONE);
                }
                break;
            case 2:

                break;
        }
        initRecyclerView();
        updateUI();

        // Registration comes after the views are bound because events write to the total views.
        // onDestroyView unregisters, so the next onCreateView can register again without EventBus
        // rejecting a duplicate subscriber.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initRecyclerView() {

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvProductSku.setLayoutManager(manager);
        rvProductSku.setAdapter(new SKUAdapter(mProductModel.getSkuModels()));
        ViewGroup.LayoutParams params = rvProductSku.getLayoutParams();
        // With two or more rows, the list height is set to 150dp, converted to pixels. With fewer
        // rows, the layout's own height applies.
        if (mProductModel.getSkuModels().size() >= 2) {
            params.height = DensityUtil.dip2px(getContext(), 150f);
        }
    }


    private void updateUI() {


        switch (type) {
            case 1:
                tvBuyImmediately.setVisibility(View.GONE);
                break;
            case 2:
                tvAdd2shopcart.setVisibility(View.GONE);
                break;
        }

        Picasso.with(getContext())
                .load("http://www.shop.example/core/downurl.json?key=" + mProductModel.img + "&width=140")
                .placeholder(R.drawable.image_place_holder)
                .into(tvProductImg);


        tvProductPriceRange.setText(mProductModel.getPriceRange());

        updateBottomInfo();
    }

    /**
     * Runs on the main thread because it writes to TextViews. Any MessageEventModel triggers a
     * full recount, whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventModel event) {
        updateBottomInfo();
    }

    /**
     * Pieces are buyCount × moq and price is pieces × price, summed over all rows. Example: rows
     * (buyCount 2, moq 10, price 1.5) and (1, 5, 4) give 20 + 5 = 25 pieces and 30 + 20 = 50.0,
     * shown as 共25件 and the moneyFormat of 50.0.
     */
    private void updateBottomInfo() {
        int count = 0;
        float totalPrice = 0f;
        for (SKUModel skuModel : mProductModel.getSkuModels()
                ) {
            count += skuModel.buyCount * skuModel.moq;
            totalPrice += skuModel.buyCount * skuModel.moq * skuModel.price;
        }

        tvTotalCount.setText("共" + count + "件");
        tvTotalPrice.setText(StringUtil.moneyFormat(totalPrice));
    }


    private ArrayList<SKUModel> getTestData() {
        ArrayList<SKUModel> lists = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            lists.add(new SKUModel());

        }

        return lists;
    }

    /**
     * Buy-now and add-to-cart both build the selection first and show 请选择商品 when it is empty.
     * Buy-now opens the check_order route with the selection's JSON followed by /0, then closes
     * the dialog. Add-to-cart hands the same JSON to the inherited addShopCart and leaves the
     * dialog open.
     */
    @OnClick({R.id.tv_buy_immediately, R.id.iv_close,R.id.tv_add2shopcart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_immediately:
                ArrayList<TempCartModel> cartModels = getTempCartModels();
                if (cartModels.size() != 0) {
                    Routers.open(getContext(),"mk://check_order/"+ new Gson().toJson(cartModels)+"/0");
                    close();
                }else {
                    CustomToast.showToastCenter(getContext(),"请选择商品",Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_add2shopcart:
              ArrayList<TempCartModel> cartsModels =   getTempCartModels();
                if (cartsModels.size()==0){
                    CustomToast.showToastCenter(getContext(),"请选择商品",Toast.LENGTH_SHORT);
                }else {

                    addShopCart(new Gson().toJson(cartsModels));
                }
                break;

            case R.id.iv_close:
                close();
                break;

        }
    }

    /**
     * Adds one TempCartModel per row whose buyCount is above 0. Each carries the current user's
     * thrid, the product's brid and pdid, the row's skuid and its raw buyCount, which is not
     * multiplied by moq as it is in the totals. An untouched dialog yields an empty, non-null
     * list.
     */
    @NonNull
    private ArrayList<TempCartModel> getTempCartModels() {
        ArrayList<TempCartModel> cartsModels = new ArrayList<>();
        for (SKUModel skuModel : mProductModel.getSkuModels()) {

            if (skuModel.buyCount > 0) {
                UserModel userModel = GlobalModel.getInstance().getUserModel(getContext());
                cartsModels.add(new TempCartModel(userModel.thrid,mProductModel.brid,mProductModel.pdid,skuModel.skuid,skuModel.buyCount));
            }
        }
        return cartsModels;
    }
}
