/*
 * Shows the user's collected products in a pull-to-refresh, paged list, and lets them open a
 * product, add it to the cart through a spec picker, or select items in edit mode and remove them
 * from the collection. Data enters through getData, which either replaces or extends the adapter
 * list, and through cancelCollect, whose reply replaces the list. The page counter is shared by
 * both paths and advanced only by opreateLoadMore. Edit mode arrives through EventBus or
 * doSomething, and updateCancleButton then rebuilds the comma-terminated cancelIds from the
 * checked rows for onClick to send. The fragment is registered on the bus only between onStart and
 * onStop.
 */
package com.cyrofen.mkshop.me.collect;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.cyrofen.mkshop.fragment.SKU_1Fragment;
import com.cyrofen.mkshop.fragment.SKU_2Fragment;
import com.cyrofen.mkshop.me.adapter.CollectProductAdapter;
import com.cyrofen.mkshop.model.CollectProductModel;
import com.cyrofen.mkshop.model.ProductModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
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

public class ProductCollectFragment extends BaseFragment {


    private static final String TAG = ProductCollectFragment.class.getSimpleName();
    /**
     * Tag passed with each spec-picker dialog shown on the child fragment manager.
     */
    private static final String skuShow = "skuShow";

    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.tv_cancel_collect)
    TextView tvCancelCollect;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    private CollectProductAdapter mCollectProductAdapter;

    /**
     * Zero-based index of the next page to request; reset to 0 by refresh and by a successful
     * delete.
     */
    private int page = 0;
    /**
     * A reply shorter than this is read as the last page.
     */
    private int pagesize = 10;
    /**
     * Checked cids, each followed by a comma, such as "5,9,"; null until updateCancleButton first
     * runs.
     */
    String cancelIds;
    /**
     * Kept in step with setUserVisibleHint so that list loads only post the item count while this
     * page is visible.
     */
    public boolean isShow;

    public static ProductCollectFragment newInstance() {
        ProductCollectFragment fragment = new ProductCollectFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onNewCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_collect, container, false);
        ButterKnife.bind(this, view);
        // The adapter is created in initRecyclerView, so it must run before loadMore attaches its
        // listener and refresh fills it.
        initRecyclerView();
        loadMore();
        // Starts the first load without waiting for a pull gesture.
        refresh();
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerShadow) {
                // Allows a pull to refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, headerShadow);
            }
        });
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so edit-mode events only arrive while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            isShow = true;
            // This hint can come before the view, and so the adapter, exists; the count is then
            // posted after the first load instead.
            if (mCollectProductAdapter!=null){
                sendCount();
            }
        }else{
            isShow = false;
        }
    }

    private void sendCount() {
        // Reports the number of items now loaded, not a server total.
        EventBus.getDefault().post(new CollectActivity.MessageEvent1(mCollectProductAdapter.getData().size()));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void doSomething(boolean isCan) {
        // Switches edit mode on the rows but leaves the cancel button as it is; onMessageEvent is
        // the path that also updates the button.
        if (mCollectProductAdapter != null) {

            mCollectProductAdapter.isEdit = isCan;
            mCollectProductAdapter.notifyDataSetChanged();
        }

    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProduct.setLayoutManager(manager);
        rvProduct.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.divider_color))
                .sizeResId(R.dimen.divider_height)
                .marginResId(R.dimen.divider_mgleft, R.dimen.divider_mgleft)
                .build());
        mCollectProductAdapter = new CollectProductAdapter(new ArrayList<CollectProductModel>());
        rvProduct.setAdapter(mCollectProductAdapter);
        mCollectProductAdapter.setEmptyView(getEmptyView());
        rvProduct.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position comes straight from the adapter, so it indexes the same list the
                // rows were built from.
                final CollectProductModel productModel = mCollectProductAdapter.getData().get(i);
                switch (view.getId()){
                    case R.id.tv_add_shopcart:{
                        getGoodDetail(productModel.pdid + "");
                    }
                    break;
                    case R.id.cb_default:{
                        productModel.isCheck = !productModel.isCheck;
                        mCollectProductAdapter.notifyDataSetChanged();
                        // Outside edit mode the check state still flips, but the cancel button and
                        // cancelIds are not rebuilt.
                        if(mCollectProductAdapter.isEdit){
                            updateCancleButton(mCollectProductAdapter.isEdit);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                final CollectProductModel productModel = mCollectProductAdapter.getData().get(i);
                // Opens the product's detail screen through the app's router scheme, keyed by
                // pdid.
                Routers.open(getContext(),"mk://good_detail/"+productModel.pdid);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    private void getGoodDetail(String pdid) {
        // The loading indicator is hidden in onException and onFinish.
        showLoadingFragment();
        Subscription sub = ShoppingClient.goodDetail(pdid, new OnRequestCallback<ProductModel>() {
            @Override
            protected void onResponse(ProductModel data) {
                if (data != null) {
                    // sku_type 3 opens SKU_2Fragment, 1 or 2 open SKU_1Fragment, and any other
                    // value shows no picker.
                    switch (data.sku_type) {
                        case 3:
                            SKU_2Fragment.newInstance(data, 1).show(getChildFragmentManager(), skuShow);
                            break;
                        case 1:
                        case 2:
                            SKU_1Fragment.newInstance(data, 1).show(getChildFragmentManager(), skuShow);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToast(getContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                hideLoadingFragment();
                CustomToast.showToast(getContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });

        // Kept in mSubscription, presumably so the request can be released with the fragment.
        mSubscription.add(sub);
    }

    private View getEmptyView() {
        // Inflated against the list's parent only for layout params; attachToRoot is false, so the
        // adapter decides where it goes.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_collec_empty, (ViewGroup) rvProduct.getParent(), false);
        TextView tvTitle = view.findViewById(R.id.tv_empty_title);
        tvTitle.setText("您还未收藏商品");
        view.findViewById(R.id.btn_gohome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(getContext(),"mk://main");
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick(R.id.tv_cancel_collect)
    public void onClick() {
        // strip the trailing comma without altering the stored list, so a retry sends the same ids
        String ids = cancelIds;
        if (ids !=null && ids.length()>1){
            ids = ids.substring(0, ids.length() - 1);
        }
        Log.e(TAG,"---"+ids);
        cancelCollect(ids);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CollectActivity.MessageEvent event) {
        // Applies the edit flag sent by the activity on the main thread, then refreshes the button
        // and redraws the rows.
        mCollectProductAdapter.isEdit = event.isEdit;
        updateCancleButton(mCollectProductAdapter.isEdit);
        mCollectProductAdapter.notifyDataSetChanged();
    }

    private void loadMore() {
        mCollectProductAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more request never resets page, so it asks for whatever page
                // opreateLoadMore last left.
                getData(false);
            }
        });

    }

    private void refresh() {
        // Only a refresh resets the counter; opreateLoadMore then moves it past page 0 if that
        // page was full.
        page = 0;
        getData(true);
    }

    private void getData(final boolean isRefresh) {
        ShoppingClient.collectPdList(page, pagesize, new OnRequestCallback<ArrayList<CollectProductModel>>() {
            @Override
            protected void onResponse(ArrayList<CollectProductModel> data) {
                Log.e("tag","size:"+data.size());
                if (isRefresh) {
                    mCollectProductAdapter.setNewData(data);
                    opreateLoadMore(data);
                } else {
                    mCollectProductAdapter.addData(data);
                    opreateLoadMore(data);
                }
                // Built fresh after every reply, so the empty state shows whenever the returned
                // list is empty.
                mCollectProductAdapter.setEmptyView(getEmptyView());
                if (isShow){
                    sendCount();
                }
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                // A failed refresh shows the network error layout, while a failed page load only
                // marks the adapter footer as failed.
                ptrRefresh.refreshComplete();
                if (isRefresh) {
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else {
                    mCollectProductAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onFinish() {
                ptrRefresh.refreshComplete();
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
    }


    /**
     * With pagesize 10, a full page of 10 moves page from 0 to 1 and keeps load-more on; a later
     * page of 4 ends loading and leaves page at 1.
     */
    private void opreateLoadMore(ArrayList<CollectProductModel> data) {
        if (data.size() < pagesize) {
            mCollectProductAdapter.loadMoreEnd();
        } else {
            page++;
            mCollectProductAdapter.loadMoreComplete();
        }
    }

    private void cancelCollect(String cids) {
        showLoadingFragment();
        // The delete call also asks for page 0 of size pagesize. The reply replaces the whole
        // list, so page starts again from 0 as on a refresh.
        Subscription subscription = ShoppingClient.goodCollectDel(cids, 0, pagesize, new OnRequestCallback<ArrayList<CollectProductModel>>() {
            @Override
            protected void onResponse(ArrayList<CollectProductModel> data) {
                Log.e("tag","size:"+data.size());
                mCollectProductAdapter.setNewData(data);
                page = 0;
                opreateLoadMore(data);
                // Rebuilds cancelIds from the new list and keeps the button visible unless the
                // list came back empty.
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
        if (isEdit) {
            // In edit mode the button is hidden on an empty list, because there is nothing to
            // select.
            if (mCollectProductAdapter.getData().size() == 0) {
                tvCancelCollect.setVisibility(View.GONE);
            } else {
                tvCancelCollect.setVisibility(View.VISIBLE);
            }
        } else {
            tvCancelCollect.setVisibility(View.GONE);
        }
        // Rebuilt from scratch each time, so rows that are no longer checked or no longer present
        // drop out.
        cancelIds = "";
        for (CollectProductModel product : mCollectProductAdapter.getData()) {
            if (product.isCheck) {
                cancelIds =cancelIds+ product.cid;
                cancelIds =cancelIds+ ",";
            }
        }
        // The button stays visible but disabled until at least one row is checked.
        if (cancelIds.isEmpty()) {
            tvCancelCollect.setEnabled(false);
        } else {
            tvCancelCollect.setEnabled(true);
        }

    }


}
