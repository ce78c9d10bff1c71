/*
 * Binds the home page's list of sections, drawing each one with one of four layouts picked by its
 * view type. Type 1 is a rotating banner, 2 a four-column category grid, 3 a titled four-column
 * brand grid, and 4 a titled product list that is either a horizontal row or a two-column grid.
 * For types 2 to 4, convert gives the section's own RecyclerView a new layout manager and a new
 * HomePageType* adapter built from the section's data list, and that adapter binds and handles
 * taps on the single entries. The only state kept across binds is the shared brand-grid divider;
 * title taps on types 3 and 4 go to the owner's child-click listener.
 */
package com.cyrofen.mkshop.main.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.BigTypeModel;
import com.cyrofen.mkshop.model.HomePageChildModel;
import com.cyrofen.mkshop.model.HomePageModel;
import com.cyrofen.mkshop.model.ProductModel;
import com.cyrofen.mkshop.widget.ItemDecorationAlbumColumns;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * app的首页adapter
 */
public class HomePageAdapter extends BaseMultiItemQuickAdapter<HomePageModel, BaseViewHolder> {


    /**
     * Created on the first type-3 bind and kept for the adapter's lifetime; each brand list gets it
     * once.
     */
    private ItemDecorationAlbumColumns divider;

    /**
     * The keys 1 to 4 are the view types that convert switches on; each section's reported type
     * picks which of these layouts it is inflated with.
     */
    public HomePageAdapter(List<HomePageModel> data) {
        super(data);
        addItemType(1, R.layout.item_homepage_banner);
        addItemType(2, R.layout.item_homepage_classification_container);
        addItemType(3, R.layout.item_homepage_type3);
        addItemType(4, R.layout.item_homepage_type4);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomePageModel item) {
        // A view type other than 1 to 4 matches no case, so nothing in the row is bound.
        switch (helper.getItemViewType()) {
            case 1:
                List<HomePageChildModel> bannerModels = item.data;//得到轮播图的数据
                ConvenientBanner banner = helper.getView(R.id.banner_homepage);
                // The creator makes a fresh HomePageType1Adapter holder for each page, and each
                // element of bannerModels becomes one page.
                banner.setPages(new CBViewHolderCreator<HomePageType1Adapter>() {
                    @Override
                    public HomePageType1Adapter createHolder() {
                        return new HomePageType1Adapter();
                    }
                }, bannerModels)
                        .setPageIndicator(new int[]{R.drawable.point_normal, R.drawable.point_select})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                // Lets the user swipe between pages as well as having them turn on their own.
                banner.setManualPageable(true);
                // Rebinding the banner row skips this while it is turning, so the timer is not
                // restarted; 5000 ms means a new page every five seconds.
                if (!banner.isTurning()) {
                    banner.startTurning(5000);
                }
                break;
            case 2:
                RecyclerView rvClassification = helper.getView(R.id.rv_classification_container);//分类
                // Four columns laid out vertically, so eight categories form two rows of four.
                GridLayoutManager manager1 = new GridLayoutManager(mContext, 4);
                manager1.setOrientation(LinearLayoutManager.VERTICAL);
                rvClassification.setLayoutManager(manager1);
                HomePageType2Adapter type2adapter = new HomePageType2Adapter(item.data);
                rvClassification.setAdapter(type2adapter);
                break;
            case 3:
                helper.setText(R.id.tv_title, item.title);//标题
                //标题背景图片
                ImageView ivBg = helper.getView(R.id.iv_bg);
                Log.e(TAG, "---" + item.img);
                // The image is fetched by passing item.img as the key query parameter. It is
                // decoded at 750×170 for the title strip, with the placeholder shown until it
                // arrives.
                Picasso.with(mContext)
                        .load("http://www.shop.example/core/downurl.json?key=" + item.img)
                        .resize(750, 170)
                        .placeholder(R.drawable.image_place_holder)
                        .into(ivBg);
                //品牌列表
                RecyclerView rvBrand = helper.getView(R.id.rv_brand);//品牌
                if (divider == null) {
                    // Spacing comes from the dimension resource converted to pixels, and the
                    // column count of 4 matches the brand grid's GridLayoutManager below.
                    divider = new ItemDecorationAlbumColumns(
                            mContext.getResources().getDimensionPixelSize(R.dimen.homepage_brand_divider), 4);
                }
                // A list that already has it skips this, so the divider is not stacked.
                if (rvBrand.getItemDecorationCount() == 0) {
                    rvBrand.addItemDecoration(divider);
                }
                GridLayoutManager manager2 = new GridLayoutManager(mContext, 4);
                manager2.setOrientation(LinearLayoutManager.VERTICAL);
                rvBrand.setLayoutManager(manager2);
                // A new child adapter is set on every bind, so a recycled row always shows this
                // section's brands and not the previous one's.
                HomePageType3Adapter type3Adapter = new HomePageType3Adapter(item.data);
                rvBrand.setAdapter(type3Adapter);
                // Title taps are not handled here; they go to whatever child-click listener the
                // owner has set on this adapter.
                helper.addOnClickListener(R.id.rl_title);
                break;
            case 4:
                RecyclerView rvType4 = helper.getView(R.id.rv_type4);//商品列表
                helper.setText(R.id.tv_title, item.title);//标题
                //标题背景图片
                ImageView ivBg4 = helper.getView(R.id.iv_bg);
                Picasso.with(mContext)
                        .load("http://www.shop.example/core/downurl.json?key=" + item.img)
                        .resize(750, 170)
                        .placeholder(R.drawable.image_place_holder)
                        .into(ivBg4);
                //"0"：横向滚动列表；其他：两列网格
                if (item.showtype.equals("0")) {
                    // A horizontal LinearLayoutManager puts all products in one row that scrolls
                    // sideways.
                    LinearLayoutManager manager41 = new LinearLayoutManager(mContext);
                    manager41.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvType4.setLayoutManager(manager41);
                    HomePageType4SmallAdapter type4SmallAdapter = new HomePageType4SmallAdapter(item.data);
                    rvType4.setAdapter(type4SmallAdapter);
                } else {
                    // Two columns laid out vertically, so for example six products fill three
                    // rows.
                    GridLayoutManager manager42 = new GridLayoutManager(mContext, 2);
                    manager42.setOrientation(LinearLayoutManager.VERTICAL);
                    rvType4.setLayoutManager(manager42);
                    HomePageType4BigAdapter type4BigAdapter = new HomePageType4BigAdapter(item.data);
                    rvType4.setAdapter(type4BigAdapter);
                }
                // As with the brand section, the title tap is passed to the owner's child-click
                // listener.
                helper.addOnClickListener(R.id.rl_title);
                break;
        }
    }

    private ArrayList<ProductModel> test() {
        ArrayList<ProductModel> data = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            data.add(new ProductModel());
        }
        return data;
    }

    private ArrayList<String> test1() {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            data.add("aaaa");
        }
        return data;
    }

    private ArrayList<BigTypeModel> test2() {
        ArrayList<BigTypeModel> data = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            data.add(new BigTypeModel());
        }
        return data;
    }
}
