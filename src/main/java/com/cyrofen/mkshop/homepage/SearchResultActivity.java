/*
 * Shows a paged product list for a typed keyword, a special-area id, a brand id or a coupon id
 * taken from the launching Intent, and lets the user re-sort, filter, pull to refresh, load more
 * and switch between a two-column grid and a one-column list. onCreate reads the Intent extras
 * into the query fields, sets up the list and sends the first request. Most later actions
 * (keyboard search, sort tabs, pull-to-refresh, load-more, error retry, return from the filter
 * screen) change those shared fields and then call search(isRefresh, isGetScreen). That method
 * sends every field to ShoppingClient.searchProducts and either replaces or appends the adapter
 * data. The returned SearchModel is kept only when isGetScreen is true or when ScreeningActivity
 * hands one back, and the filter button passes it to that screen.
 */
package com.cyrofen.mkshop.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.ProductModel;
import com.cyrofen.mkshop.model.search.BrModel;
import com.cyrofen.mkshop.model.search.PtModel;
import com.cyrofen.mkshop.model.search.SearchModel;
import com.cyrofen.mkshop.model.search.SearchProductModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.util.StringUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EditTextWithDel;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 搜索结果、优惠券适用商品、品牌商品、专区商品
 */
@Router("search_result/:search")
public class SearchResultActivity extends BaseBarActivity {
    private static final String TAG = SearchResultActivity.class.getSimpleName();
    /**
     * Request code for ScreeningActivity; onActivityResult reacts only to this code with
     * RESULT_OK.
     */
    public static final int SCREEN = 1;
    @BindView(R.id.et_search)
    EditTextWithDel etSearch;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    @BindView(R.id.tv_screen_all)
    TextView tvScreenAll;
    @BindView(R.id.tv_screen_sale)
    TextView tvScreenSale;
    @BindView(R.id.tv_screen_profit)
    TextView tvScreenProfit;
    @BindView(R.id.tv_screen_price)
    TextView tvScreenPrice;
    @BindView(R.id.tv_screening)
    TextView tvScreening;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ptr_refresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    /**
     * Divider for list mode only. setSmallPictureMode adds it and setBigPictureMode removes it, so
     * it must be built before either of them runs.
     */
    private HorizontalDividerItemDecoration itemDecoration;
    /**
     * The adapter's type field picks the item layout and is also sent with every request.
     */
    private SearchResultAdapter mAdapter;
    /**
     * Null until a response to a request with isGetScreen true arrives, and while it is null the
     * filter button does nothing.
     */
    private SearchModel mSearchModel;//删选内容
    /**
     * Set when a ptid extra is present. It picks the plain empty view and makes a cleared area
     * filter fall back to ptids.
     */
    public boolean isFromHomepage = false;//来自首页
    /**
     * When true, the brand list gets no "不限" entry and the fixed brand is written into the model
     * before the filter screen opens.
     */
    public boolean isFromBrand = false;//来自品牌
    /**
     * Keeps the area id from the Intent so updateParam can restore ptid after the filter screen
     * resets the area.
     */
    public String ptids;//专区id
    public String brname;//品牌名称
    /**
     * Sent with every request. It stays null unless the screen was opened for a coupon, and
     * resetParam does not clear it.
     */
    public String vid;//优惠券id
    public boolean isFromCoupon = false;//来自优惠券

    /**
     * Price sort state. It stays PRICENO until the price tab is tapped, then alternates PRICEUP
     * and PRICEDOWN on each tap, and any other tab puts it back to PRICENO.
     */
    private final int PRICENO = 0;
    private final int PRICEUP = 1;
    private final int PRICEDOWN = 2;
    private int priceType = PRICENO;

    private String searchName = "";
    /**
     * 以逗号分隔的数字
     */
    private String brid = "";
    /**
     * 以逗号分隔的数字
     */
    private String ptid = "";
    /**
     * Overwritten on every search(): "1" when the response should also refill the filter options,
     * "2" otherwise.
     */
    private String firistflag = "";//默认为空赋值2
    /**
     * 维度过滤的id以逗号分割
     */
    private String pavstr = "";
    /**
     * 1销量排序2利润排序3价格正排序4价格反排序
     */
    private String oflag = "";
    /**
     * minamount, maxamount and moq change only through the filter screen, and only when it returns
     * a non-null value.
     */
    private String minamount = "";
    private String maxamount = "";
    private String moq = null;
    /**
     * Zero-based page index. Refreshes reset it, and opreateLoadMore advances it only after a full
     * page arrives.
     */
    private int page = 0;
    /**
     * A response shorter than this is taken as the last page.
     */
    private int pageSize = 10;
    public boolean isEnd = false;

    @OnClick(R.id.tv_change)
    public void onClick(View view) {
        // Flips between BIG (grid) and SMALL (list). It rewrites the itemType of every loaded item
        // so the adapter picks the matching layout, then swaps the layout manager, the divider and
        // the toggle icon. No request is sent, because the already loaded rows are reused.
        if (mAdapter.type == SearchProductModel.BIG) {
            mAdapter.type = SearchProductModel.SMALL;
            for (SearchProductModel item : mAdapter.getData()) {
                item.itemType = SearchProductModel.SMALL;
            }
            setSmallPictureMode();
        } else {
            mAdapter.type = SearchProductModel.BIG;
            for (SearchProductModel item : mAdapter.getData()) {
                item.itemType = SearchProductModel.BIG;
            }
            setBigPictureMode();
        }
        // Setting the adapter again makes RecyclerView drop its current views and bind every row
        // again, so each item is inflated with its new type.
        rvSearchResult.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The four extra readers must run before initRecyclerView, because that method sends the
        // first request, which reads searchName, ptid, brid and vid.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        search();
        ptType();
        brand();
        coupon();
        initRecyclerView();
        pullRefresh();
        // Runs once here so a brand id from the Intent already shows the filter button in its
        // active colour.
        updateScreen();
    }

    /**
     * Puts the "search" extra into the box. Pressing the keyboard's search action then starts a
     * new unfiltered query for the typed text.
     */
    private void search() {
        searchName = getIntent().getStringExtra("search");
        etSearch.setText(searchName);
        if (searchName != null) {
            etSearch.setText(searchName);
        }
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Clears all filters, including area and brand ids that came from the Intent,
                    // before the typed text is read. vid is not cleared, so a coupon restriction
                    // remains.
                    resetParam();
                    searchName = v.getText().toString();
                    search(true, true);
                }
                // Returning false leaves the action unconsumed, so the keyboard's own handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 专区
     */
    private void ptType() {
        // The ptid extra both seeds the area filter and is saved in ptids, and its presence
        // replaces the search box with the area name as title.
        ptids = getIntent().getStringExtra("ptid");
        ptid = ptids;
        if (ptid != null) {
            String ptname = getIntent().getStringExtra("ptname");
            isFromHomepage = true;
            showTitle(ptname);
        }
    }

    /**
     * 品牌商品
     */
    private void brand() {
        // brid is read straight from the extra and is null when the extra is absent; a present id
        // turns on brand mode.
        brid = getIntent().getStringExtra("brid");
        brname = getIntent().getStringExtra("brname");
        if (brid != null) {
            isFromBrand = true;
            showTitle(brname);
        }
    }

    /**
     * 优惠券适用商品
     */
    private void coupon() {
        // A coupon id shows the rule banner, in which the rule extra is highlighted between the
        // fixed prefix and suffix.
        vid = getIntent().getStringExtra("vid");
        if (vid != null) {
            isFromCoupon = true;
            tvRule.setVisibility(View.VISIBLE);
            String rule = getIntent().getStringExtra("rule");
            showTitle("适用商品");
            SpannableStringBuilder ss = getSpannableStringBuilder("以下商品可使用", rule, "优惠券");
            tvRule.setText(ss);
        }
    }

    /**
     * Hides the search box and icon, so area, brand and coupon screens cannot start a keyword
     * search.
     */
    private void showTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.GONE);
        etSearch.setVisibility(View.GONE);
    }

    private void pullRefresh() {
        // The pull is allowed only when the content is scrolled to its top, and it reloads page 0
        // without fetching the filter options again.
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh2();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /**
     * Used for the first load and for the error retry, and it also fetches filter options
     * (isGetScreen true).
     */
    private void refresh() {
        page = 0;
        search(true, true);
    }

    /**
     * Used by pull-to-refresh. It reloads page 0 but keeps the current filter options.
     */
    private void refresh2() {
        page = 0;
        search(true, false);
    }

    private void initRecyclerView() {
        // Order matters here: the decoration must exist before setBigPictureMode removes it, and
        // mAdapter must exist before loadMore and refresh use it.
        itemDecoration = new HorizontalDividerItemDecoration.Builder(getBaseContext())
                .color(getResources().getColor(R.color.divider_color))
                .sizeResId(R.dimen.divider_height)
                .marginResId(R.dimen.divider_mgleft, R.dimen.divider_mgleft)
                .build();
        setBigPictureMode();
        mAdapter = new SearchResultAdapter(new ArrayList<SearchProductModel>());
        rvSearchResult.setAdapter(mAdapter);
        loadMore();
        refresh();
    }

    private void setBigPictureMode() {
        // Two-column grid. The toggle shows the icon of the mode a tap would switch to.
        GridLayoutManager manager = new GridLayoutManager(getBaseContext(), 2);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvSearchResult.setLayoutManager(manager);
        rvSearchResult.removeItemDecoration(itemDecoration);
        bigSmall(R.drawable.icon_small);
    }

    private void setSmallPictureMode() {
        // One-column list with dividers between rows.
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvSearchResult.setLayoutManager(manager);
        rvSearchResult.addItemDecoration(itemDecoration);
        bigSmall(R.drawable.icon_big);
    }

    private ArrayList<ProductModel> getTest() {
        ArrayList<ProductModel> lists = new ArrayList<>();
        for (int i = 0; i < 1000; i++) {
            lists.add(new ProductModel());
        }
        return lists;
    }

    @OnClick(R.id.tv_screening)
    public void screening(View view) {
        // Does nothing until filter options have arrived. In brand mode the fixed brand is written
        // into selectBr so the filter screen shows it as selected.
        if (mSearchModel != null) {
            if (isFromBrand) {
                mSearchModel.selectBr = new BrModel(brid, brname);
            }
            Intent intent = new Intent(this, ScreeningActivity.class);
            intent.putExtra("searchmodel", mSearchModel);
            startActivityForResult(intent, SCREEN);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }


    @OnClick(R.id.tv_screen_all)
    public void all(View view) {
        // The sort tabs set oflag (see its codes), update the tab bar and reload page 0 while
        // keeping the current filter options.
        oflag = "";
        updateScreenBar(view);
        search(true, false);
    }

    @OnClick(R.id.tv_screen_profit)
    public void profit(View view) {
        oflag = "2";
        updateScreenBar(view);
        search(true, false);
    }

    @OnClick(R.id.tv_screen_sale)
    public void sale(View view) {
        oflag = "1";
        updateScreenBar(view);
        search(true, false);
    }

    @OnClick(R.id.tv_screen_price)
    public void price(View view) {
        // updateScreenBar must run first, because it advances priceType and the switch below maps
        // the new state. The first tap gives "3", the second "4" and the third "3" again.
        updateScreenBar(view);
        switch (priceType) {
            case PRICENO:
                oflag = "";
                break;
            case PRICEUP:
                oflag = "3";
                break;
            case PRICEDOWN:
                oflag = "4";
                break;
        }
        search(true, false);
    }

    @OnClick(R.id.error_layout)
    public void error() {
        // Shows the loading state, then retries the full load, filter options included.
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        refresh();
    }

    private void updateScreenBar(View view) {
        // Greys all four tabs, then highlights the tapped one and sets the price arrow.
        final TextView[] allTv = {tvScreenAll, tvScreenSale, tvScreenProfit, tvScreenPrice};
        for (int i = 0; i < allTv.length; i++) {
            allTv[i].setTextColor(getResources().getColor(R.color.gray_1));
        }
        switch (view.getId()) {
            // Every non-price tab sets the price arrow back to neutral and resets priceType, so
            // the next price tap starts again at ascending.
            case R.id.tv_screen_all:
                priceType = PRICENO;
                changeDrawable(R.drawable.price_no);
                ((TextView) view).setTextColor(getResources().getColor(R.color.main));
                break;
            case R.id.tv_screen_sale:
                priceType = PRICENO;
                changeDrawable(R.drawable.price_no);
                ((TextView) view).setTextColor(getResources().getColor(R.color.main));
                break;
            case R.id.tv_screen_profit:
                priceType = PRICENO;
                changeDrawable(R.drawable.price_no);
                ((TextView) view).setTextColor(getResources().getColor(R.color.main));
                break;
            case R.id.tv_screen_price:
                switch (priceType) {
                    case PRICENO:
                        priceType = PRICEUP;
                        changeDrawable(R.drawable.price_up);
                        break;
                    case PRICEUP:
                        priceType = PRICEDOWN;
                        changeDrawable(R.drawable.price_down);
                        break;
                    // From descending the tab goes back to ascending, never to neutral. Only the
                    // other tabs reset it.
                    case PRICEDOWN:
                        priceType = PRICEUP;
                        changeDrawable(R.drawable.price_up);
                        break;
                }
                ((TextView) view).setTextColor(getResources().getColor(R.color.main));
                break;
        }
    }

    private void changeDrawable(int id) {
        // setBounds is needed because setCompoundDrawables uses the drawable's own bounds and does
        // not size it to its intrinsic size.
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvScreenPrice.setCompoundDrawables(null, null, drawable, null);
    }

    private void bigSmall(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvChange.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 更新筛选后的颜色
     */
    private void updateScreen() {
        // The filter button shows as active when any of brand, attribute values, sort flag, price
        // range or moq is set. Nothing in this class calls this after a sort tab tap.
        if (StringUtil.isEmpty(brid)
                && StringUtil.isEmpty(pavstr)
                && StringUtil.isEmpty(oflag)
                && StringUtil.isEmpty(minamount)
                && StringUtil.isEmpty(maxamount)
                && StringUtil.isEmpty(moq)) {
            tvScreening.setTextColor(getResources().getColor(R.color.gray_1));
        } else {
            tvScreening.setTextColor(getResources().getColor(R.color.main));
        }
    }

    private void resetParam() {
        // Does not touch searchName, vid, priceType or the tab colours.
        brid = "";
        ptid = "";
        firistflag = "";//默认为空赋值2
        pavstr = "";
        oflag = "";
        minamount = "";
        maxamount = "";
        moq = null;
        page = 0;
        pageSize = 10;
    }

    private void search(final boolean isRefresh, final boolean isGetScreen) {
        // Refresh requests always restart at page 0, and load-more requests use the page left by
        // the previous response.
        if (isRefresh) {
            page = 0;
        }
        if (isGetScreen) {
            firistflag = "1";
        } else {
            firistflag = "2";
        }
        // Every query field is read at call time, so callers must set them before calling. The
        // adapter's current display type is sent as well.
        Subscription subscription = ShoppingClient
                .searchProducts(searchName, brid, ptid, firistflag, pavstr, oflag, minamount, maxamount, moq, page, pageSize, mAdapter.type, vid,
                        new OnRequestCallback<SearchModel>() {
                            @Override
                            protected void onResponse(SearchModel data) {
                                // Only a request asking for filter options replaces mSearchModel.
                                // It gets a "不限" brand with an empty id (except in brand mode) and
                                // a "不限" area with id -1 at the front, and updateParam treats id
                                // -1 as no area choice.
                                if (isGetScreen) {
                                    mSearchModel = data;
                                    if (!isFromBrand) {
                                        mSearchModel.brlist.add(0, new BrModel("", "不限"));
                                    }
                                    mSearchModel.ptlist.add(0, new PtModel(-1, "不限"));
                                }
                                if (isRefresh) {
                                    // A refresh replaces the list, and a load-more appends to it.
                                    // Both then decide through opreateLoadMore whether more pages
                                    // exist.
                                    errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                                    mAdapter.setNewData(data.productlist);
                                    opreateLoadMore(data.productlist);
                                } else {
                                    mAdapter.addData(data.productlist);
                                    opreateLoadMore(data.productlist);
                                }
                                // The empty view is rebuilt after each response so it shows the
                                // current keyword.
                                mAdapter.setEmptyView(getEmptyView());
                            }

                            @Override
                            protected void onFailed(String code, String message) {
                                // A failed refresh only shows a toast, while a failed load-more
                                // also marks the footer as failed so it can be retried.
                                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
                                if (!isRefresh) {
                                    mAdapter.loadMoreFail();
                                }
                            }

                            @Override
                            protected void onException(String errorMsg) {
                                // A failed refresh shows the network error layout, which error()
                                // reloads when tapped. A failed load-more marks the footer as
                                // failed instead.
                                Log.e("tag", errorMsg);
                                ptrRefresh.refreshComplete();
                                if (isRefresh) {
                                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                                } else {
                                    mAdapter.loadMoreFail();
                                }
                            }

                            @Override
                            protected void onFinish() {
                                // Stops the pull-to-refresh animation and hides the loading or
                                // error overlay.
                                ptrRefresh.refreshComplete();
                                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            }
                        });
        // The request's subscription is added to the inherited mSubscription.
        mSubscription.add(subscription);
    }

    private View getEmptyView() {
        View view;
        // Keyword, brand and coupon screens show a "no match" message with the box text
        // highlighted in quotes, and area screens use the plain empty layout.
        if (!isFromHomepage) {
            view = LayoutInflater.from(getBaseContext()).inflate(R.layout.search_res_empty, (ViewGroup) rvSearchResult.getParent(), false);
            TextView textView = view.findViewById(R.id.tv_empty_title);
            String keyword = "“" + etSearch.getText() + "”";
            SpannableStringBuilder ss = getSpannableStringBuilder("抱歉，没有找到与", keyword, "相关的商品。您可以换个词再试试");
            textView.setText(ss);
        } else {
            view = LayoutInflater.from(getBaseContext()).inflate(R.layout.good_empty, (ViewGroup) rvSearchResult.getParent(), false);
        }
        return view;
    }

    @NonNull
    private SpannableStringBuilder getSpannableStringBuilder(String prefix, String highlight, String suffix) {
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(prefix);
        ss.append(highlight);
        ss.append(suffix);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#000000"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#e31436"));
        ss.setSpan(span1, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The highlight covers [prefix.length(), prefix.length() + highlight.length()). For
        // example, a 7-character prefix and a 5-character highlight colour offsets 7 to 11.
        ss.setSpan(span2, prefix.length(), prefix.length() + highlight.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(span1, prefix.length() + highlight.length(), prefix.length() + highlight.length() + suffix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    private void opreateLoadMore(ArrayList<SearchProductModel> productlist) {
        // With pageSize 10, a full page of 10 advances page (0 to 1 after the first load) and
        // leaves load-more open. A page of 4 ends paging. If exactly 10 items remain, one more
        // request returns fewer and ends it then.
        if (productlist.size() < pageSize) {
            isEnd = true;
            mAdapter.loadMoreEnd();
        } else {
            page++;
            isEnd = false;
            mAdapter.loadMoreComplete();
        }
    }

    private void loadMore() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Appends the page at the current index and keeps the filter options as they are.
                search(false, false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving the filter screen without RESULT_OK keeps every filter unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCREEN:
                    mSearchModel = (SearchModel) data.getSerializableExtra("data");
                    // updateParam copies the chosen filters and starts a new search, then
                    // updateScreen sets the filter button's colour.
                    updateParam();
                    updateScreen();
                    break;
            }
        }
    }

    private void updateParam() {
        if (mSearchModel != null) {
            // No selected brand means no brand filter.
            if (mSearchModel.selectBr != null) {
                brid = mSearchModel.selectBr.brid;
            } else {
                brid = "";
            }
            // Area id -1 ("不限"), or no area selected, means no area filter, except when the screen
            // was opened for an area, where it falls back to ptids. For example, opened with ptid
            // "12", choosing "不限" gives "12" and choosing area 5 gives "5".
            if (mSearchModel.selectPt != null) {
                if (mSearchModel.selectPt.ptid == -1) {
                    if (!isFromHomepage) {
                        ptid = "";
                    } else {
                        ptid = ptids;
                    }
                } else {
                    ptid = "" + mSearchModel.selectPt.ptid;
                }
            } else {
                if (!isFromHomepage) {
                    ptid = null;
                } else {
                    ptid = ptids;
                }
            }
            // These four are copied only when non-null, so a null from the filter screen keeps the
            // previous value.
            if (mSearchModel.maxamount != null) {
                maxamount = mSearchModel.maxamount;
            }
            if (mSearchModel.minamount != null) {
                minamount = mSearchModel.minamount;
            }
            if (mSearchModel.moq != null) {
                moq = mSearchModel.moq;
            }
            if (mSearchModel.selectPa != null) {
                pavstr = mSearchModel.selectPa;
            }
            Log.e(TAG, brid + ":" + ptid);
        }
        // Reloads page 0 with the new filters even if no model came back.
        search(true, false);
    }
}
