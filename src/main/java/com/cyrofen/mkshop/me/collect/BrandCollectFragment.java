/*
 * Paged list of the user's collected brands, with pull-to-refresh, load-more and an edit mode for
 * cancelling collections. getData fetches pages from AccountClient.getBrandList, and
 * opreateLoadMore advances the page only when a full page arrives. Edit mode is switched by
 * CollectActivity.MessageEvent over EventBus or by doSomething. Checking rows rebuilds cancelIds,
 * and the cancel button sends them to cancelBrandCollect, whose reply replaces the list from page
 * 0. While visible, the fragment posts its item count as MessageEvent1 after each load.
 */
package com.cyrofen.mkshop.me.collect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.me.adapter.BrandProductAdapter;
import com.cyrofen.mkshop.model.BrandModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.router.Routers;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * 收藏的品牌
 */
public class BrandCollectFragment extends BaseFragment {

    @BindView(R.id.rv_brand)
    RecyclerView rvBrand;
    @BindView(R.id.tv_cancel_collect)
    TextView tvCancelCollect;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    /**
     * Created in initRecyclerView before any request is sent, so the callbacks and the event
     * handler can use it once the view is built.
     */
    private BrandProductAdapter mBrandProductAdapter;

    /**
     * Index of the next page to request, starting at 0. refresh resets it, and each full page
     * moves it forward by one. pagesize is both the request size and the threshold that decides
     * whether more pages exist.
     */
    private int page = 0;
    private int pagesize = 10;
    /**
     * Comma-terminated cid list of the checked brands, for example "7,9,". updateCancleButton
     * rebuilds it, and onClick trims the trailing comma before sending.
     */
    String cancelIds;
    /**
     * Mirrors setUserVisibleHint, so item counts are posted only while this tab is visible.
     */
    public boolean isShow;

    public static BrandCollectFragment newInstance() {
        BrandCollectFragment fragment = new BrandCollectFragment();
        return fragment;
    }

    @Override
    protected View onNewCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_collect, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        // Load-more is wired before the first refresh request starts, so paging is ready when the
        // first page arrives.
        loadMore();
        refresh();
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerShadow) {
                // A pull-down starts a refresh only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, headerShadow);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so edit-mode events posted while the
        // fragment is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists. The adapter null check skips the count then, and
        // getData posts it later if isShow is still true.
        if (isVisibleToUser) {
            isShow = true;
            if (mBrandProductAdapter != null) {
                sendCount();
            }
        } else {
            isShow = false;
        }
    }

    private void sendCount() {
        // Posts the number of brands loaded so far, not a server total.
        EventBus.getDefault().post(new CollectActivity.MessageEvent1(mBrandProductAdapter.getData().size()));
    }

    @Override
    public void doSomething(boolean isCan) {
        if (mBrandProductAdapter != null) {
            mBrandProductAdapter.isEdit = isCan;
            mBrandProductAdapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBrand.setLayoutManager(manager);
        rvBrand.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.divider_color))
                .sizeResId(R.dimen.divider_height)
                .marginResId(R.dimen.divider_mgleft, R.dimen.divider_mgleft)
                .build());
        mBrandProductAdapter = new BrandProductAdapter(new ArrayList<BrandModel>());
        rvBrand.setAdapter(mBrandProductAdapter);
        rvBrand.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                BrandModel brandModel = mBrandProductAdapter.getData().get(i);
                switch (view.getId()) {
                    case R.id.cb_default:
                        // Flips the row's check mark and redraws it. The cancel id list and button
                        // are rebuilt only in edit mode.
                        brandModel.isCheck = !brandModel.isCheck;
                        mBrandProductAdapter.notifyDataSetChanged();
                        if (mBrandProductAdapter.isEdit) {
                            updateCancleButton(mBrandProductAdapter.isEdit);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                BrandModel brandModel = mBrandProductAdapter.getData().get(i);
                Routers.open(getContext(), "mk://brand_detail/" + brandModel.brid);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    private View getEmptyView() {
        // The adapter shows this view while the list is empty, and its button opens the main
        // route.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_collec_empty, (ViewGroup) rvBrand.getParent(), false);
        TextView tvTitle = view.findViewById(R.id.tv_empty_title);
        tvTitle.setText("您还未收藏品牌");
        view.findViewById(R.id.btn_gohome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(getContext(), "mk://main");
            }
        });
        return view;
    }

    @OnClick(R.id.tv_cancel_collect)
    public void onClick() {
        // Trims the trailing comma, so "7,9," becomes "7,9". Null or an empty string is passed on
        // unchanged.
        String ids = cancelIds;
        if (ids != null && ids.length() > 1) {
            ids = ids.substring(0, ids.length() - 1);
        }
        cancelCollect(ids);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CollectActivity.MessageEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN. It sets edit mode and recomputes the
        // cancel button's visibility and cancelIds.
        mBrandProductAdapter.isEdit = event.isEdit;
        updateCancleButton(mBrandProductAdapter.isEdit);
        mBrandProductAdapter.notifyDataSetChanged();
    }

    private void loadMore() {
        mBrandProductAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(false);
            }
        });
    }

    private void refresh() {
        page = 0;
        getData(true);
    }

    /**
     * isRefresh true replaces the list and false appends to it. After either, the empty view is
     * set again and the count is posted if the tab is visible.
     */
    private void getData(final boolean isRefresh) {
        Subscription subscription = AccountClient.getBrandList(page, pagesize, new OnRequestCallback<ArrayList<BrandModel>>() {
            @Override
            protected void onResponse(ArrayList<BrandModel> data) {
                if (isRefresh) {
                    mBrandProductAdapter.setNewData(data);
                } else {
                    mBrandProductAdapter.addData(data);
                }
                opreateLoadMore(data);
                mBrandProductAdapter.setEmptyView(getEmptyView());
                if (isShow) {
                    sendCount();
                }
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                // On an exception the refresh spinner stops. A failed refresh shows the network
                // error layout, and a failed load-more marks the load-more footer as failed.
                ptrRefresh.refreshComplete();
                if (isRefresh) {
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else {
                    mBrandProductAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onFinish() {
                ptrRefresh.refreshComplete();
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
        mSubscription.add(subscription);
    }

    private void opreateLoadMore(ArrayList<BrandModel> data) {
        // With pagesize 10, a reply of 10 items moves page from 0 to 1 and keeps load-more open. A
        // reply of 7 items ends load-more and leaves page unchanged.
        if (data.size() < pagesize) {
            mBrandProductAdapter.loadMoreEnd();
        } else {
            page++;
            mBrandProductAdapter.loadMoreComplete();
        }
    }

    /**
     * The cancel request also asks for page 0 with pagesize items, and its reply becomes the new
     * first page, so paging restarts from 0.
     */
    private void cancelCollect(String cids) {
        showLoadingFragment();
        Subscription subscription = AccountClient.cancelBrandCollect(cids, 0, pagesize, new OnRequestCallback<ArrayList<BrandModel>>() {
            @Override
            protected void onResponse(ArrayList<BrandModel> data) {
                mBrandProductAdapter.setNewData(data);
                page = 0;
                opreateLoadMore(data);
                // Edit mode stays on after cancelling, and the button's visibility and cancelIds
                // are recomputed against the new list.
                updateCancleButton(true);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                hideLoadingFragment();
                CustomToast.showToastCenter(getContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(subscription);
    }

    private void updateCancleButton(boolean isEdit) {
        // The button is visible only in edit mode with a non-empty list, and enabled only when at
        // least one row is checked.
        if (isEdit && mBrandProductAdapter.getData().size() != 0) {
            tvCancelCollect.setVisibility(View.VISIBLE);
        } else {
            tvCancelCollect.setVisibility(View.GONE);
        }
        cancelIds = "";
        for (BrandModel brand : mBrandProductAdapter.getData()) {
            if (brand.isCheck) {
                cancelIds = cancelIds + brand.cid + ",";
            }
        }
        tvCancelCollect.setEnabled(!cancelIds.isEmpty());
    }
}
