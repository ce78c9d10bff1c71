/*
 * Shows the user's browsing history as a list of time headers with products grouped under them,
 * loaded from ShoppingClient.footprintlist and reloaded by pull-down or by tapping the error
 * overlay. Every load or delete result goes through updateFootList, which replaces the adapter
 * data, expands each group and sets the edit and delete controls. The edit toggle flips the
 * adapter's isEdit flag, and selection changes inside the adapter arrive as a MessageEvent that
 * enables the delete button. Deleting sends the selected product ids joined by commas and then
 * shows the list the server returns. Tapping add-to-cart on a product fetches its details and
 * opens a SKU picker chosen by sku_type.
 */
package com.cyrofen.mkshop.me;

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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.fragment.SKU_1Fragment;
import com.cyrofen.mkshop.fragment.SKU_2Fragment;
import com.cyrofen.mkshop.me.adapter.FootPrintAdapter;
import com.cyrofen.mkshop.model.ProductModel;
import com.cyrofen.mkshop.model.TimeModel;
import com.cyrofen.mkshop.model.footprint.FootPrintProductModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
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
 * Registers the activity with the router under the name "foot_print".
 */
@Router("foot_print")
public class FootPrintActivity extends BaseBarActivity {
    /**
     * Toggles edit mode and is hidden by updateFootList whenever the list is empty; its label text
     * also serves as the edit-mode flag that updateFootList reads.
     */
    @BindView(R.id.edit)            TextView     edit;
    @BindView(R.id.rv_product_history) RecyclerView rvProductHistory;
    /**
     * Delete button: visible only in edit mode with a non-empty list, and enabled only while some
     * item is selected.
     */
    @BindView(R.id.tv_del)          TextView     tvDel;
    @BindView(R.id.ptr_refresh)     PtrClassicFrameLayout ptrRefresh;
    /**
     * Overlay for the loading and network error states; tapping it while in the error state
     * reloads the list.
     */
    @BindView(R.id.error_layout)
    EmptyLayout   errorLayout;

    /**
     * Fragment tag passed to show() for both SKU dialogs.
     */
    public final static String skuShow      = "sku";
    private FootPrintAdapter footPrintAdapter;

    /**
     * Last header whose checkbox was tapped.
     */
    private TimeModel timeModel;
    /**
     * Last product row whose child view was tapped; its pdid feeds the add-to-cart detail request.
     */
    private FootPrintProductModel footPrintProductModel;
    /**
     * Detail of the last product fetched by getGoodDetail, overwritten on every response,
     * including a null one.
     */
    public ProductModel productModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_print);
        ButterKnife.bind(this);
        // The adapter must exist before footprintlist runs, because that request's callback writes
        // into it.
        initRecyclerView();
        footprintlist();
        // Registering here lets onMessageEvent receive the adapter's selection events until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the list cannot scroll up any further, so pulling
                // down in the middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to the
        // destroyed activity and releases its reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProductHistory.setLayoutManager(manager);
        rvProductHistory.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseContext()).color(getResources().getColor(R.color.divider_color)).marginResId(R.dimen.divider_mgleft, R.dimen.divider_mgright).sizeResId(R.dimen.divider_height).build());
        // Starts with an empty list, which updateFootList later replaces through setNewData.
        footPrintAdapter = new FootPrintAdapter(new ArrayList<MultiItemEntity>());
        footPrintAdapter.setEmptyView(getEmptyView());
        rvProductHistory.setAdapter(footPrintAdapter);
        rvProductHistory.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on a header checkbox record the TimeModel; a tap on any other child view is
                // treated as a product row, and the cast assumes that position holds a
                // FootPrintProductModel.
                if(view.getId()==R.id.cb_time){
                    timeModel = (TimeModel) footPrintAdapter.getData().get(position);

                }else{
                    footPrintProductModel = (FootPrintProductModel) footPrintAdapter.getData().get(position);
                }
                switch(view.getId()){
                    case R.id.tv_add_shopcart:
                        // Uses the product recorded just above for this same position.
                        getGoodDetail(footPrintProductModel.pdid);

                        break;
                }
            }
        });
    }

    /**
     * Runs on the main thread because it touches tvDel. It scans the data in order and stops at
     * the first selected product or header; for example, [header unselected, product selected,
     * ...] stops at index 1 and enables delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FootPrintAdapter.MessageEvent event) {
        boolean isCanClick =false;
        for(int i=0;i< footPrintAdapter.getData().size();i++){
            if(footPrintAdapter.getData().get(i) instanceof FootPrintProductModel){
                //商品
                FootPrintProductModel product = (FootPrintProductModel) footPrintAdapter.getData().get(i);
                if(product.isSelect){
                    isCanClick = true;
                    break;
                }
            }else if(footPrintAdapter.getData().get(i) instanceof TimeModel){
                TimeModel time = (TimeModel) footPrintAdapter.getData().get(i);
                if(time.isSelect){
                    isCanClick = true;
                    break;
                }
            }
        }
        tvDel.setEnabled(isCanClick);
    }

    /**
     * Collects the fid of each selected product and skips headers even when they are selected.
     * With selected fids 12 and 15, the builder holds "12,15," and the final cut drops the
     * trailing comma to give "12,15".
     */
    public String del(){
        StringBuilder sb=new StringBuilder();
        for(int i=0;i< footPrintAdapter.getData().size();i++){
            if(footPrintAdapter.getData().get(i) instanceof FootPrintProductModel){
                //商品
                FootPrintProductModel pro = (FootPrintProductModel) footPrintAdapter.getData().get(i);
                if(pro.isSelect){
                    sb.append(pro.fid).append(",");
                }
            }
        }
        return sb.toString().substring(0,sb.toString().length()-1);
    }

    private void getGoodDetail(String pdid) {
        // The loading view is hidden again in onFinish, whatever the outcome of the request.
        showLoadingFragment();
        Subscription sub = ShoppingClient.goodDetail(pdid, new OnRequestCallback<ProductModel>() {
            @Override
            protected void onResponse(ProductModel data) {
                productModel = data;
                if (productModel != null) {
                    // Types 1 and 2 share SKU_1Fragment and type 3 uses SKU_2Fragment; any other
                    // type, or a null body, opens nothing.
                    switch (productModel.sku_type) {
                        case 1:
                        case 2:
                            SKU_1Fragment.newInstance(productModel, 1).show(getSupportFragmentManager(), skuShow);
                            break;
                        case 3:
                            SKU_2Fragment.newInstance(productModel, 1).show(getSupportFragmentManager(), skuShow);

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
                Log.e("tag", message);
                CustomToast.showToast(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        // Added to the base class's mSubscription so the request is tracked alongside the
        // activity's other subscriptions.
        mSubscription.add(sub);
    }



    /**
     * Pull-to-refresh and the error-overlay retry both reload the whole list rather than merging
     * into it.
     */
    private void refresh() {
        footprintlist();
    }

    /**
     * 没有数据时的view
     *
     * @return 空view
     */
    private View getEmptyView() {
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.foot_print_empty, (ViewGroup) rvProductHistory.getParent(), false);
        view.findViewById(R.id.btn_gohome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(getBaseContext(), "mk://main");
            }
        });
        return view;
    }
    @OnClick({R.id.edit, R.id.tv_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit:
                // Net effect of the checks below: entering edit mode shows delete only if the list
                // has items, while leaving edit mode always hides it. The label set here is what
                // updateFootList compares against later.
                footPrintAdapter.isEdit = !footPrintAdapter.isEdit;

                if(footPrintAdapter.getData().size()==0){
                    tvDel.setVisibility(View.GONE);
                }else{
                    tvDel.setVisibility(View.VISIBLE);
                }
                if (footPrintAdapter.isEdit) {
                    if(footPrintAdapter.getData().size()==0){
                        tvDel.setVisibility(View.GONE);
                    }else{
                        tvDel.setVisibility(View.VISIBLE);
                    }
                    edit.setText("完成");
                } else {
                    if(footPrintAdapter.getData().size()==0){
                        tvDel.setVisibility(View.GONE);
                    }else{
                        tvDel.setVisibility(View.VISIBLE);
                    }

                    tvDel.setVisibility(View.GONE);
                    edit.setText("编辑");
                }
                // Rebinds every row so that each one picks up the new isEdit value.
                footPrintAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_del:
                // loading
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                // The overlay stays in the loading state until the delete callback's onFinish
                // hides it.
                delFootPrint();

                break;
        }
    }
    private void delFootPrint() {
        // del() is evaluated before the request is built, so the id string reflects the selections
        // at the moment of the tap.
        Subscription sub = ShoppingClient.delFootPrint(del(), new OnRequestCallback<ArrayList<MultiItemEntity>>() {
            @Override
            protected void onResponse(ArrayList<MultiItemEntity> data) {
                // Disabled right away; a later MessageEvent enables it again once something is
                // selected.
                tvDel.setEnabled(false);
                // The server's response replaces the whole list instead of the rows being removed
                // locally.
                updateFootList(data);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(),message,Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                // network error
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            protected void onFinish() {
                // hide layout
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
        mSubscription.add(sub);
    }
    public void footprintlist() {

        // Both onException and onFinish stop the pull-to-refresh spinner, so it ends however the
        // request completes.
        ShoppingClient.footprintlist(new OnRequestCallback<ArrayList<MultiItemEntity>>() {
            @Override
            protected void onResponse(ArrayList<MultiItemEntity> data) {

                updateFootList(data);
                // The empty view is set again after the new data is in place.
                footPrintAdapter.setEmptyView(getEmptyView());
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(),message,Toast.LENGTH_SHORT);

            }

            @Override
            protected void onException(String message) {
                ptrRefresh.refreshComplete();
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            protected void onFinish() {
                ptrRefresh.refreshComplete();
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
    }

    private void updateFootList(ArrayList<MultiItemEntity> data) {
        // The edit toggle is hidden when there is nothing to edit.
        if(data.size()>0){
            edit.setVisibility(View.VISIBLE);
        }else{
            edit.setVisibility(View.GONE);
        }
        footPrintAdapter.setNewData(data);
        // Expands from the last index down, because expanding inserts children right after
        // position i. Going backward keeps the indexes of groups not yet visited unchanged,
        // whereas expanding index 0 first would shift the group at index 1 past its new children.
        for (int i = footPrintAdapter.getData().size() - 1; i >= 0; i--) {
            footPrintAdapter.expand(i, false, false);
        }

        // The "编辑" label means edit mode is off, so delete stays hidden; in edit mode it is shown
        // only while rows remain.
        if(edit.getText().toString().equals("编辑")){
            tvDel.setVisibility(View.GONE);
        }else{
            if(footPrintAdapter.getData().size()==0){
                tvDel.setVisibility(View.GONE);
            }else{
                tvDel.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.error_layout)
    public void onClick() {
        // Only the error state triggers a retry, so taps while the overlay is loading or hidden do
        // nothing.
        if(errorLayout.isLoadError()){
            errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            refresh();
        }

    }
}
