/*
 * Shows a paged, pull-to-refresh list of products for the id passed in through the router, fetched
 * in pages of length items through AccountClient.getRecommendMore. A refresh resets page to 0 and
 * replaces the adapter's data, while a load-more request appends the next page. Both paths go
 * through getNewestPutAway and share the page counter, which opreateLoadMore advances only after a
 * full page arrives. A network exception during a refresh shows the error layout, and tapping that
 * layout retries as a refresh.
 */
package com.cyrofen.mkshop.homepage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.RecommendProductModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import rx.Subscription;

/**
 * The :id and :title placeholders carry the same names as the extras read in onCreate.
 */
@Router("newest_putaway/:id/:title")
public class NewestPutawayActivity extends BaseBarActivity {
    private static final long DELAY_MILLS = 2000;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rv_homepage)
    RecyclerView rvHomepage;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Zero-based page index sent with each request. It only advances when a full page comes back,
     * so a short page ends paging without moving it.
     */
    private int page;
    /**
     * Page size, and also the threshold in opreateLoadMore: a reply with fewer than length items
     * is treated as the last page.
     */
    private int length;
    private String id;
    private String title;
    private ArrayList<RecommendProductModel> tempData = new ArrayList<>();
    private NewestPutawayAdapter newestPutawauAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newest_putaway);
        ButterKnife.bind(this);
        page = 0;
        length = 5;
        id =  getIntent().getStringExtra("id");
        title =  getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // initRecyclerView must run before doRefresh and loadMore, since both use
        // newestPutawauAdapter, which it creates.
        initRecyclerView();
        doRefresh();

        // A pull-down starts a refresh only when checkContentCanBePulledDown reports that the list
        // can be pulled, that is, when it is scrolled to its top.
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        loadMore();
    }

    private void doRefresh() {
        // Resetting page first makes the request fetch the first page; page then moves to 1 if a
        // full page of 5 comes back.
        page = 0;
        getNewestPutAway(true);
    }

    private void loadMore() {
        newestPutawauAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getNewestPutAway(false);
            }
        });
    }


    /**
     * isRefresh decides how the reply is handled. When true, it replaces the list and shows the
     * error layout on exceptions; when false, it appends and marks load-more as failed. Each
     * request sends the page value current at call time.
     */
    private void getNewestPutAway(final boolean isRefresh) {
        Subscription sub = AccountClient.getRecommendMore(page, length, id, new OnRequestCallback<ArrayList<RecommendProductModel>>() {
            @Override
            protected void onResponse(ArrayList<RecommendProductModel> data) {
                Log.e("tag", ""+data.size());
                // Example with length 5: a refresh returning 5 items sets page to 1 and keeps
                // load-more open. A later load-more returning 3 items appends them and ends
                // paging, with page still at 1.
                if (isRefresh) {
                    newestPutawauAdapter.setNewData(data);
                    opreateLoadMore(data);
                } else {
                    newestPutawauAdapter.addData(data);
                    opreateLoadMore(data);
                }
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
                // A failed refresh only shows the toast and leaves the current list in place.
                if (!isRefresh) {
                    newestPutawauAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onException(String message) {
                Log.e("tag", message);
                ptrRefresh.refreshComplete();
                if (isRefresh) {
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else {
                    newestPutawauAdapter.loadMoreFail();
                }

            }

            @Override
            protected void onFinish() {
                // Stops the pull-down indicator and hides the error layout, including the loading
                // state set when that layout was tapped.
                ptrRefresh.refreshComplete();
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
        // Adds the request's subscription to the base activity's mSubscription, where it is held
        // with the screen's other subscriptions.
        mSubscription.add(sub);
    }

    /**
     * Fewer items than length means there is nothing further, so loadMoreEnd stops further
     * load-more requests. A full page moves page on and re-enables loading.
     */
    private void opreateLoadMore(ArrayList<RecommendProductModel> data) {
        if (data.size() < length) {
            newestPutawauAdapter.loadMoreEnd();
        } else {
            page++;
            newestPutawauAdapter.loadMoreComplete();
        }
    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        rvHomepage.setLayoutManager(manager);
        rvHomepage.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseContext())
                .color(getResources().getColor(R.color.divider_color))
                .sizeResId(R.dimen.divider_height)
                .marginResId(R.dimen.divider_mgleft, R.dimen.divider_mgleft)
                .build());
        // Starts empty; items arrive only through setNewData or addData in the request callback.
        newestPutawauAdapter = new NewestPutawayAdapter(new ArrayList<RecommendProductModel>());
        rvHomepage.setAdapter(newestPutawauAdapter);
        rvHomepage.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Uses the clicked position to look up that product's pdid in the adapter's data
                // and opens its detail route.
                Routers.open(getBaseContext(), "mk://good_detail/" + newestPutawauAdapter.getData().get(i).pdid);
            }
        });
    }

    @OnClick(R.id.error_layout)
    public void onClick() {
        // Tapping the error layout sets it to loading and reloads as a refresh.
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getNewestPutAway(true);
    }
}
