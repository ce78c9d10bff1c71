/*
 * Shows a paged list of products for quick reordering that can be narrowed by a search keyword and
 * a brand, with pull-to-refresh and load-more. Every list request comes from getData and uses the
 * shared fields page, brid and pdname. A refresh sets page back to 0 and replaces the adapter
 * data. Load-more appends rows, and opreateLoadMore advances page only after a full page arrives.
 * Tapping a row opens the product detail route, and tapping its add-to-cart child fetches the
 * product and shows an SKU dialog. Picking a brand fetches the brand list, opens BoltingActivity
 * for a result, and refreshes with the chosen brand.
 */
package com.cyrofen.mkshop.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.fragment.SKU_1Fragment;
import com.cyrofen.mkshop.fragment.SKU_2Fragment;
import com.cyrofen.mkshop.homepage.BoltingActivity;
import com.cyrofen.mkshop.me.adapter.QuickReplenishmentAdapter;
import com.cyrofen.mkshop.model.ProductModel;
import com.cyrofen.mkshop.model.QuickProductModel;
import com.cyrofen.mkshop.model.search.BrModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EditTextWithDel;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import rx.Subscription;

@Router("quickreplenishment")
public class QuickReplenishmentActivity extends BaseBarActivity {

    /**
     * Fragment tag shared by both SKU dialogs when they are shown in the support fragment manager.
     */
    private final static String skuShow = "skuShow";
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_search)
    EditTextWithDel etSearch;
    @BindView(R.id.select_brand)
    TextView selectBrand;
    @BindView(R.id.rv_good_list)
    RecyclerView rvGoodList;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    /**
     * Request code for the brand picker; onActivityResult handles only this code.
     */
    private static final int SELECT_BRAND = 1;

    private QuickReplenishmentAdapter quickReplenishmentAdapter;
    /**
     * Index of the next page to request. refresh sets it to 0, and opreateLoadMore raises it only
     * after a full page comes back, so load-more always asks for the page after the last full one.
     */
    int page = 0;
    /**
     * Rows per request, and also the end test: any reply with fewer rows than this ends load-more.
     */
    int pagesize = 10;

    /**
     * Brand filter sent with every list request. It stays null until a brand is picked, and
     * becomes the empty string when the prepended "不限" entry is chosen.
     */
    String brid = null;
    /**
     * Keyword sent with list and brand requests. It is updated only when the keyboard's search
     * action fires, so text typed without pressing search does not change refresh or load-more
     * results.
     */
    String pdname = null;

    /**
     * Brand chosen last, passed back to the picker as its current selection.
     */
    BrModel mBrModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_replenishment);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind because it uses the bound list and refresh views; refresh
        // also needs errorLayout to be bound.
        initRecyclerView();

        refresh();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pdname = v.getText().toString();
                    refresh();
                    return true;
                }
                return false;
            }
        });
    }


    private void initRecyclerView() {

        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvGoodList.setLayoutManager(manager);

        //divider
        HorizontalDividerItemDecoration dividerItemDecoration =
                new HorizontalDividerItemDecoration.Builder(getBaseContext())
                        .color(getResources().getColor(R.color.divider_color))
                        .sizeResId(R.dimen.divider_height)
                        .marginResId(R.dimen.divider_mgleft, R.dimen.divider_mgleft)
                        .build();
        rvGoodList.addItemDecoration(dividerItemDecoration);

        quickReplenishmentAdapter = new QuickReplenishmentAdapter(new ArrayList<QuickProductModel>());
        // Pull-to-refresh reloads from page 0 through refresh, the same path used by search, the
        // error layout and brand selection.
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull gesture starts only when the list content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        rvGoodList.setAdapter(quickReplenishmentAdapter);
        rvGoodList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's current data list, which holds all rows
                // loaded so far, including appended pages.
                QuickProductModel productModel = quickReplenishmentAdapter.getData().get(position);
                Routers.open(getBaseContext(), "mk://good_detail/" + productModel.pdid);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                QuickProductModel productModel = quickReplenishmentAdapter.getData().get(position);
                switch (view.getId()) {
                    // Only the add-to-cart child is handled; clicks on any other child view are
                    // ignored.
                    case R.id.tv_add_shopcart:
                        getGoodDetail(productModel.pdid + "");
                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

            }
        });
        // The empty view reads the search box when it is built, so getData builds it again after
        // each response to match the current keyword.
        quickReplenishmentAdapter.setEmptyView(getEmptyView());

        // Registers the load-more listener. Each load-more request fetches the current page and
        // appends it.
        loadMore();
    }

    private void loadMore() {
        quickReplenishmentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(false);
            }
        });
    }

    /**
     * Chooses the empty-state content from the search box text, not from pdname. Non-empty text
     * shows the search-empty icon and a sentence with the quoted keyword in red. Empty text shows
     * the empty-cart icon and a not-yet-purchased message.
     */
    private View getEmptyView() {
        View view = LayoutInflater
                .from(getBaseContext())
                .inflate(R.layout.search_res_empty, (ViewGroup) rvGoodList.getParent(), false);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty_img);
        TextView textView = view.findViewById(R.id.tv_empty_title);

        if (!etSearch.getText().toString().isEmpty()) {
            ivEmpty.setImageResource(R.drawable.icon_search_empty);
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            String prefix = "抱歉，没有找到与";
            String keyword = "“" + etSearch.getText() + "”";
            String suffix = "相关的商品。您可以换个词再试试";
            spannableString.append(prefix);
            spannableString.append(keyword);
            spannableString.append(suffix);

            ForegroundColorSpan color1 = new ForegroundColorSpan(Color.parseColor("#000000"));
            ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#e31436"));
            // a span object can only cover one range, so the tail needs its own instance
            ForegroundColorSpan color3 = new ForegroundColorSpan(Color.parseColor("#000000"));

            // Offsets follow the three pieces in order. prefix has 8 characters; searching "面膜"
            // makes keyword "“面膜”", 4 characters, so the red span covers 8 to 12 and the black tail
            // starts at 12.
            spannableString.setSpan(color1, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(color2, prefix.length(), prefix.length() + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(color3, prefix.length() + keyword.length(), prefix.length() + keyword.length() + suffix.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText("您还未购买过商品");
            ivEmpty.setImageResource(R.drawable.shopcart_empty);
        }

        return view;
    }

    @OnClick({R.id.error_layout, R.id.select_brand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_layout:
                refresh();
                break;
            case R.id.select_brand:
                getBrandList();
                break;
        }
    }


    /**
     * Fetches page `page` with the current brand and keyword filters. When isRefresh is true the
     * reply replaces the list; otherwise it is appended below the rows already loaded.
     */
    private void getData(final boolean isRefresh) {

        Subscription subscription = ShoppingClient.quick(page, pagesize, brid, pdname, new OnRequestCallback<ArrayList<QuickProductModel>>() {
            @Override
            protected void onResponse(ArrayList<QuickProductModel> data) {


                if (isRefresh) {
                    quickReplenishmentAdapter.setNewData(data);
                    // Must run after the data is set, because it decides whether load-more can
                    // continue and advances page for the next request.
                    opreateLoadMore(data);
                } else {
                    quickReplenishmentAdapter.addData(data);
                    opreateLoadMore(data);
                }

                quickReplenishmentAdapter.setEmptyView(getEmptyView());
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
                // A failed refresh only shows the toast. A failed load-more also marks the
                // load-more footer as failed, without changing page, so the same page is requested
                // again on retry.
                if (!isRefresh) {
                    quickReplenishmentAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onException(String message) {
                // Stops the pull header and covers the list with the network-error layout; tapping
                // that layout calls refresh through onClick.
                ptrRefresh.refreshComplete();
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            protected void onFinish() {
                ptrRefresh.refreshComplete();
                // Stops the pull header and hides the loading layout that refresh showed.
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
        mSubscription.add(subscription);
    }

    private void refresh() {
        // The page must be reset before getData reads it, so the refresh asks for the first page.
        page = 0;
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData(true);
    }


    private void opreateLoadMore(ArrayList<QuickProductModel> data) {
        // With pagesize 10, a reply of 7 rows ends load-more and leaves page unchanged. A reply of
        // 10 rows raises page from 0 to 1. If the last page holds exactly 10 rows, one more
        // request is made, and its empty reply ends load-more.
        if (data.size() < pagesize) { //全部加载完毕
            quickReplenishmentAdapter.loadMoreEnd();
        } else {
            page++;
            quickReplenishmentAdapter.loadMoreComplete();
        }

    }

    /**
     * 获取商品信息
     *
     * @param pdid 商品ID
     */
    private void getGoodDetail(String pdid) {
        // The loading overlay stays up until onFinish or onException hides it.
        showLoadingFragment();

        Subscription sub = ShoppingClient.goodDetail(pdid, new OnRequestCallback<ProductModel>() {
            @Override
            protected void onResponse(ProductModel data) {

                // When data is null, no dialog is shown.
                if (null != data) {
                    // Types 1 and 2 share SKU_1Fragment and type 3 uses SKU_2Fragment, both
                    // created with 1 as the second argument; any other type shows nothing.
                    switch (data.sku_type) {

                        case 1:
                        case 2:
                            SKU_1Fragment.newInstance(data, 1).show(getSupportFragmentManager(), skuShow);
                            break;
                        case 3:
                            SKU_2Fragment.newInstance(data, 1).show(getSupportFragmentManager(), skuShow);
                            break;
                    }

                }
            }

            @Override
            protected void onFailed(String code, String message) {

                CustomToast.showToast(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                hideLoadingFragment();
                CustomToast.showToast(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {

                hideLoadingFragment();
            }
        });
        mSubscription.add(sub);
    }

    /**
     * 商品品牌
     */
    private void getBrandList() {

        showLoadingFragment();
        // Brands are looked up for the current keyword, with null as the first argument.
        Subscription subscription = ShoppingClient.pdname2brlist(null, pdname, new OnRequestCallback<ArrayList<BrModel>>() {
            @Override
            protected void onResponse(final ArrayList<BrModel> data) {

                // Prepends an entry whose brid is empty, so the picker can clear the brand filter;
                // onActivityResult treats an empty brid as no brand.
                BrModel brModel = new BrModel("", "不限");
                data.add(0, brModel);
                Intent intentbr = new Intent(QuickReplenishmentActivity.this, BoltingActivity.class);
                intentbr.putExtra("state", "brandname");
                intentbr.putExtra("data", data);
                intentbr.putExtra("select", mBrModel);
                // The picker returns the chosen BrModel under the key "brandname", which
                // onActivityResult reads.
                startActivityForResult(intentbr, SELECT_BRAND);

            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                hideLoadingFragment();
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the brand filter and label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_BRAND:

                    BrModel brModel = (BrModel) data.getSerializableExtra("brandname");
                    mBrModel = brModel;
                    brid = brModel.brid;
                    // An empty brid comes from the "不限" entry, so the label goes back to "品牌". The
                    // empty string is still sent as brid in later requests.
                    if (!brid.isEmpty()) {
                        selectBrand.setText(brModel.brname);
                    } else {
                        selectBrand.setText("品牌");
                    }

                    // Reloads from page 0 with the new brand filter.
                    refresh();
                    break;
            }
        }
    }
}
