/*
 * Shows a bottom dialog for products whose SKUs have two levels. Each first-level SKU gets a tab
 * in a MagicIndicator and a page in a ViewPager, and the page is an SKUItemFragment holding that
 * SKU's sub-SKUs. onCreateView builds the data list, pages, tabs and header in that order, then
 * links tabs to pages and registers for EventBus. Quantities live in the sub-SKU buyCount fields.
 * On every MessageEventModel the totals are recomputed, each first-level buyCount is rebuilt as
 * the pieces chosen beneath it, and the tab adapter is refreshed so tab counts follow. The buttons
 * send sub-SKUs with a positive buyCount, as Gson JSON, to the order route or the inherited
 * addShopCart.
 */
package com.cyrofen.mkshop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.main.CollectFragmentPagerAdapter;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.MessageEventModel;
import com.cyrofen.mkshop.model.ProductModel;
import com.cyrofen.mkshop.model.SKUModel;
import com.cyrofen.mkshop.model.TempCartModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.util.AnimationUtils;
import com.cyrofen.mkshop.util.StringUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SKU_2Fragment extends BottomDialogFragment {


    /**
     * Bundle key shared by newInstance and onCreate for the serializable product.
     */
    private static final String PRODUCT = "product";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_product_img)
    ImageView tvProductImg;
    @BindView(R.id.tv_product_price_range)
    TextView tvProductPriceRange;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_sku)
    ViewPager vpSku;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_add2shopcart)
    TextView tvAdd2shopcart;
    @BindView(R.id.tv_buy_immediately)
    TextView tvBuyImmediately;
    /**
     * Page fragments, one per first-level SKU, in the same order as the tabs.
     */
    private List<BaseFragment> lists;
    private ProductModel mProductModel;


    /**
     * First-level SKU list that supplies tab titles and counts. The tab adapter reads it directly,
     * so changes to its buyCount fields show only after notifyDataSetChanged.
     */
    private List<SKUModel> mTitleDataList;

    /**
     * The mode goes into the arguments as well: in updateUI, type 1 hides buy-now and type 2 hides
     * add-to-cart.
     */
    public static SKU_2Fragment newInstance(ProductModel productModel, int type) {
        SKU_2Fragment fragment = new SKU_2Fragment();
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
            type = getArguments().getInt("type");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The calls below depend on their order. initData sets mTitleDataList, which initViewPager
        // and the tab adapter read. ViewPagerHelper.bind needs both the pager and the indicator to
        // be ready. Registration comes last, so events arrive only once the views are filled.
        View view = inflater.inflate(R.layout.fragment_sku2, container, false);

        ButterKnife.bind(this, view);
        AnimationUtils.slideToUp(view);
        initData();
        initViewPager();
        initIndicator();
        updateUI();
        ViewPagerHelper.bind(magicIndicator, vpSku);
        EventBus.getDefault().register(this);
        return view;
    }

    private void updateUI() {
        // Any type other than 1 or 2 keeps both buttons visible.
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

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initData() {
        mTitleDataList = mProductModel.getSkuModels();
    }

    /**
     * Creates one SKUItemFragment per first-level SKU, passing that SKU's skus list. The pages are
     * hosted by the child fragment manager so they belong to this dialog.
     */
    private void initViewPager() {
        lists = new ArrayList<>();
        for (int i = 0; i < mTitleDataList.size(); i++) {
            lists.add(SKUItemFragment.newInstance(mProductModel.getSkuModels().get(i).skus));
        }
        vpSku.setAdapter(new CollectFragmentPagerAdapter(getChildFragmentManager(), lists));
    }


    /**
     * Kept as a field so onMessageEvent can redraw the tabs; it stays null until initIndicator
     * runs.
     */
    CommonNavigatorAdapter adapter;

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while no data list is set, so the navigator then shows no tabs.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.sku_count, null);
                final TextView textCount = customLayout.findViewById(R.id.tv_count);
                final TextView textTitle = customLayout.findViewById(R.id.tv_title);
                textTitle.setText(mTitleDataList.get(index).skuname);
                textCount.setText(mTitleDataList.get(index).buyCount + "");
                commonPagerTitleView.setContentView(customLayout);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        textCount.setTextColor(context.getResources().getColor(R.color.main));
                        textTitle.setTextColor(context.getResources().getColor(R.color.main));

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        textCount.setTextColor(context.getResources().getColor(R.color.black));
                        textTitle.setTextColor(context.getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                //点击标题切换到对应页
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab position, which matches the page position because tabs
                        // and pages are both built in list order.
                        vpSku.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                //设置指示器颜色
                indicator.setColors(getResources().getColor(R.color.main));
                //设置指示器滚动模式
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);

                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // The title container is the LinearLayout holding the tab views, so its divider setting
        // applies between tabs.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//分隔符居中显示


    }

    /**
     * An empty selection shows 请选择商品. Buy-now opens check_order with the JSON plus /0 and closes
     * the dialog. Add-to-cart passes the JSON to addShopCart and keeps the dialog open.
     */
    @OnClick({ R.id.tv_buy_immediately, R.id.iv_close,R.id.tv_add2shopcart})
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
     * Walks only the sub-SKUs, so a first-level entry never becomes a cart item, even though
     * updateBottomInfo sets its buyCount. Each sub-SKU with buyCount above 0 yields a
     * TempCartModel with the user's thrid, the product's brid and pdid, its own skuid and its raw
     * buyCount. The result is an empty, non-null list when nothing is chosen.
     */
    @NonNull
    private ArrayList<TempCartModel> getTempCartModels() {
        ArrayList<TempCartModel> cartsModels = new ArrayList<>();
        for (SKUModel skuModel : mProductModel.getSkuModels()) {
            for (SKUModel subSkuModel :
                    skuModel.skus) {
                if (subSkuModel.buyCount > 0) {
                    UserModel userModel = GlobalModel.getInstance().getUserModel(getContext());
                    cartsModels.add(new TempCartModel(userModel.thrid,mProductModel.brid,mProductModel.pdid,subSkuModel.skuid,subSkuModel.buyCount));
                }
            }
        }
        return cartsModels;
    }

    /**
     * Recounts first so the first-level buyCount values are current. notifyDataSetChanged then
     * rebuilds the tab views, whose getTitleView reads those counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventModel event) {
        updateBottomInfo();
        adapter.notifyDataSetChanged();
    }

    /**
     * Each first-level buyCount is reset to 0 before summing; otherwise every event would add onto
     * the previous total. For each sub-SKU, pieces are moq × buyCount and price is pieces × price,
     * and the pieces are also added to the parent's buyCount. Example: sub-SKUs (moq 5, buyCount
     * 3, price 2) and (moq 10, buyCount 1, price 1) under one parent give a parent buyCount of 15
     * + 10 = 25, shown as 共25件, and a total of 30 + 10 = 40.0.
     */
    private void updateBottomInfo() {
        int count = 0;
        float totalPrice = 0f;
        for (SKUModel skuModel : mProductModel.getSkuModels()) {
            skuModel.buyCount = 0;
            //更新一级规格buyCount

            for (SKUModel subSkuModel :
                    skuModel.skus) {
                count += subSkuModel.moq * subSkuModel.buyCount;
                totalPrice += subSkuModel.moq * subSkuModel.buyCount * subSkuModel.price;

                skuModel.buyCount+= subSkuModel.buyCount*subSkuModel.moq;
            }
        }

        tvTotalCount.setText("共" + count + "件");
        tvTotalPrice.setText(StringUtil.moneyFormat(totalPrice));
    }


    private void sendShopcart() {
        Intent intent = new Intent();
        intent.setAction("cartnum");
        getContext().sendBroadcast(intent);
    }
}
