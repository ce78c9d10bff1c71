/*
 * Shows a category browser: an expandable list of big types with their small types, next to a
 * paged product list filtered by the chosen type. Tapping a group, a child, or an entry in rvType
 * stores that item's pptype and typeUrl and calls refresh, which resets page to 0 and reloads the
 * products. Scrolling to the end asks for the next page with the same filter. getProductList
 * cancels the previous request before starting a new one, and opreateLoadMore advances page only
 * after a full page arrives. The category tree lives in arrs, which the click handlers, updateType
 * and MyExpandableAdapter all read and mutate, while the message badge is re-queried on every
 * resume.
 */
package com.cyrofen.mkshop.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.fragment.SKU_1Fragment;
import com.cyrofen.mkshop.fragment.SKU_2Fragment;
import com.cyrofen.mkshop.main.adapter.ProductAdapter;
import com.cyrofen.mkshop.main.adapter.TypeAdapter;
import com.cyrofen.mkshop.model.BigTypeModel;
import com.cyrofen.mkshop.model.MeCountModel;
import com.cyrofen.mkshop.model.ProductModel;
import com.cyrofen.mkshop.model.SmallTypeModel;
import com.cyrofen.mkshop.model.TypeProductModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.util.SearchUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.router.Routers;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 分类
 */

public class ClassificationFragment extends BaseFragment {

    /**
     * Tag under which the SKU picker dialogs are shown in the child fragment manager.
     */
    public static final String skuShow = "sku";
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    @BindView(R.id.elv_type)
    ExpandableListView elvType;
    @BindView(R.id.ptr_refresh)
    PtrFrameLayout ptrRefresh;
    private TypeAdapter mTypeAdapter;
    private ProductAdapter mProductAdapter;
    private Subscription mSignSub;
    private ProductModel productModel;
    /**
     * Zero-based index of the next product page to request: opreateLoadMore increments it after a
     * full page and refresh sets it back to 0.
     */
    private int page = 0;
    private int pagesize = 10;
    /**
     * typeUrl and pptype form the current product filter; both stay null until a type is picked
     * and are sent to productListByType as they are.
     */
    private String typeUrl = null;
    private String pptype = null;
    /**
     * Category tree behind MyExpandableAdapter; getTypeData replaces the whole list, and the
     * highlight state is kept in each model's isSelect flag.
     */
    private ArrayList<BigTypeModel> arrs = new ArrayList<>();
    private MyExpandableAdapter mAdapter;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_dot)
    TextView tvDot;

    public ClassificationFragment() {
        // Required empty public constructor
    }

    public static ClassificationFragment newInstance() {
        ClassificationFragment fragment = new ClassificationFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views must be bound before the init methods touch them, and initRecyclerProduct must create
     * mProductAdapter before getProductList uses it.
     */
    @Override
    protected View onNewCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classification, container, false);
        ButterKnife.bind(this, view);
        tvSearch.setText(SearchUtil.getKeyword(getContext()));
        initRecyclerType();
        initRecyclerProduct();
        initType();
        // Fields survive when the view is recreated, so the filter and page are reset here; the
        // first list shown is therefore page 0 with no type filter.
        page = 0;
        pptype = null;
        typeUrl = null;
        getTypeData();
        getProductList(true);
        return view;
    }

    private void initType() {
        mAdapter = new MyExpandableAdapter();
        elvType.setAdapter(mAdapter);
        // Clears every highlight, marks the tapped group, redraws, and reloads products for it.
        // Returning false lets the list still expand or collapse the group.
        elvType.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                updateType();
                arrs.get(groupPosition).isSelect = true;
                mAdapter.notifyDataSetChanged();
                typeUrl = arrs.get(groupPosition).ppturl;
                pptype = arrs.get(groupPosition).pptype;
                refresh();
                return false;
            }
        });
        // Same flow as a group tap but for a small type. The group's own flag is cleared, so only
        // the child stays highlighted.
        elvType.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                updateType();
                arrs.get(groupPosition).sonList.get(childPosition).isSelect = true;
                mAdapter.notifyDataSetChanged();
                typeUrl = arrs.get(groupPosition).sonList.get(childPosition).ppturl;
                pptype = arrs.get(groupPosition).sonList.get(childPosition).pptype;
                refresh();
                return false;
            }
        });
        // Keeps at most one group open by collapsing every other group whenever one expands.
        elvType.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //折叠其他分组
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    if (groupPosition == i) {
                        continue;
                    }
                    elvType.collapseGroup(i);
                }
            }
        });
    }

    /**
     * Resets isSelect on every big and small type so that, after the caller marks its own item,
     * exactly that one item is highlighted.
     */
    private void updateType() {
        for (BigTypeModel model : arrs) {
            model.isSelect = false;
            for (SmallTypeModel smallType : model.sonList) {
                smallType.isSelect = false;
            }
        }
    }

    @Override
    public void doSomething(boolean isCan) {

    }

    private void initRecyclerType() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvType.setLayoutManager(manager);
        mTypeAdapter = new TypeAdapter(new ArrayList<MultiItemEntity>());
        rvType.setAdapter(mTypeAdapter);
        // Pull-to-refresh reloads page 0 of the current filter; the pull only starts when the
        // content can no longer scroll up.
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Item type 0 is cast to BigTypeModel and type 1 to SmallTypeModel; taps on any other item
        // type change nothing.
        rvType.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                MultiItemEntity multiItemEntity = mTypeAdapter.getData().get(i);
                switch (multiItemEntity.getItemType()) {
                    case 0:
                        BigTypeModel bigTypeModel = (BigTypeModel) multiItemEntity;
                        typeUrl = bigTypeModel.ppturl;
                        pptype = bigTypeModel.pptype;
                        refresh();
                        break;
                    case 1:
                        SmallTypeModel smallTypeModel = (SmallTypeModel) multiItemEntity;
                        typeUrl = smallTypeModel.ppturl;
                        pptype = smallTypeModel.pptype;
                        refresh();
                        break;
                }

            }
        });
    }

    /**
     * Page is reset before the request so that opreateLoadMore counts pages again from the first
     * one.
     */
    private void refresh() {
        page = 0;
        getProductList(true);
    }

    private void initRecyclerProduct() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.divider_color))
                .sizeResId(R.dimen.divider_height)
                .marginResId(R.dimen.divider_mgleft, R.dimen.divider_mgleft)
                .build());
        mProductAdapter = new ProductAdapter(new ArrayList<TypeProductModel>());
        rvContent.setAdapter(mProductAdapter);
        // Tapping a row opens the product detail route for that row's pdid. Tapping its
        // tv_add_shopcart child fetches the product detail to choose a SKU dialog instead.
        rvContent.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Routers.open(getContext(), "mk://good_detail/" + mProductAdapter.getData().get(i).pdid);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.tv_add_shopcart:
                        getGoodDetail(mProductAdapter.getData().get(i).pdid+"");
                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
        // Runs last because the load-more listener is attached to the mProductAdapter created
        // above.
        loadMore();
    }

    /**
     * Shows the loading indicator until onFinish. sku_type 1 or 2 opens SKU_1Fragment and 3 opens
     * SKU_2Fragment, each with the value 1. A null product or any other sku_type shows nothing.
     */
    private void getGoodDetail(String pdid) {
        showLoadingFragment();
        ShoppingClient.goodDetail(pdid, new OnRequestCallback<ProductModel>() {
            @Override
            protected void onResponse(ProductModel data) {
                productModel = data;
                if (productModel != null) {
                    switch (productModel.sku_type) {
                        case 1:
                        case 2:
                            SKU_1Fragment.newInstance(productModel, 1).show(getChildFragmentManager(), skuShow);
                            break;
                        case 3:
                            SKU_2Fragment.newInstance(productModel, 1).show(getChildFragmentManager(), skuShow);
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
                CustomToast.showToast(getContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
    }

    private void loadMore() {
        mProductAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getProductList(false);
            }
        });
    }

    /**
     * Puts the flat type list into mTypeAdapter with its first entry opened. It reads data.get(0),
     * so the list must hold at least one entry, and that entry must be a BigTypeModel.
     */
    private void getPTypeList() {
        ShoppingClient.pTypeList(new OnRequestCallback<ArrayList<MultiItemEntity>>() {

            @Override
            protected void onResponse(ArrayList<MultiItemEntity> data) {
                BigTypeModel bigTypeModel = (BigTypeModel) data.get(0);
                bigTypeModel.isOpen = true;
                mTypeAdapter.lastClickItem = bigTypeModel;
                mTypeAdapter.lastClickPos = -1;
                mTypeAdapter.setNewData(data);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToast(getContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            protected void onFinish() {
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
    }

    /**
     * Unsubscribing first keeps a slow response for an older filter or page from overwriting newer
     * results. With isRefresh the list is replaced and scrolled to the top; otherwise the page is
     * appended.
     */
    private void getProductList(final boolean isRefresh) {
        if (mSignSub != null) {
            mSignSub.unsubscribe();
        }
        mSignSub = ShoppingClient.productListByType(pptype, typeUrl, page, pagesize, new OnRequestCallback<ArrayList<TypeProductModel>>() {

            @Override
            protected void onResponse(ArrayList<TypeProductModel> data) {
                if (isRefresh) {
                    rvContent.scrollToPosition(0);
                    mProductAdapter.setNewData(data);
                } else {
                    mProductAdapter.addData(data);
                }
                opreateLoadMore(data);
                // A fresh empty view is inflated on each successful response.
                mProductAdapter.setEmptyView(getEmptyView());
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToast(getContext(), message, Toast.LENGTH_SHORT);
                // page is left unchanged, so a retried load-more asks for the same page again.
                mProductAdapter.loadMoreFail();
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToast(getContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                mProductAdapter.loadMoreFail();
                ptrRefresh.refreshComplete();
            }

            @Override
            protected void onFinish() {
                // Ends the pull-to-refresh indicator whichever way the request ended.
                ptrRefresh.refreshComplete();
            }
        });
    }

    /**
     * The view is inflated against rvContent's parent for layout params but is not attached to it.
     */
    private View getEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.good_empty, (ViewGroup) rvContent.getParent(), false);
        return view;
    }

    /**
     * A short page means the list has ended. With pagesize 10: a page of 10 moves page from 0 to 1
     * and keeps load-more active, then a page of 4 calls loadMoreEnd and page stays 1.
     */
    private void opreateLoadMore(ArrayList<TypeProductModel> data) {
        if (data.size() < pagesize) {
            mProductAdapter.loadMoreEnd();
        } else {
            page++;
            mProductAdapter.loadMoreComplete();
        }
    }

    /**
     * Click handler for the three views wired in ClassificationFragment_ViewBinding.
     */
    @OnClick({R.id.error_layout, R.id.tv_search, R.id.iv_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_layout:
                // Sets the error layout's type, then re-requests the type tree and page 0 of
                // products.
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getTypeData();
                getProductList(true);
                break;
            case R.id.tv_search:
                Routers.open(getContext(), "mk://search");
                break;
            case R.id.iv_message:
                Routers.open(getContext(), "mk://me_message");
                break;
        }
    }

    /**
     * Loads the big/small type tree into arrs and highlights and expands the first group. pptype
     * and typeUrl are not changed, so the product list keeps its current filter.
     */
    private void getTypeData() {
        AccountClient.pTypeList(new OnRequestCallback<ArrayList<BigTypeModel>>() {

            @Override
            protected void onResponse(ArrayList<BigTypeModel> data) {
                arrs = data;
                if (arrs.size() > 0) {
                    arrs.get(0).isSelect = true;
                    // Expanding here also fires the expand listener, which collapses the other
                    // groups.
                    elvType.expandGroup(0);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailed(String code, String message) {

            }

            @Override
            protected void onException(String message) {
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            protected void onFinish() {
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
    }

    /**
     * Reads arrs by position on every call, so replacing arrs and calling notifyDataSetChanged is
     * enough to show new data. getGroup and getChild return null because the views are built
     * straight from arrs.
     */
    public class MyExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return arrs.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return arrs.get(groupPosition).sonList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Inflates a new view on every call and ignores convertView. The arrow first follows the
         * expansion state, then the selection state overrides it. A selected group gets white text
         * on type_bg and loses its arrow if it has no children. An unselected group always shows
         * type_right, even while expanded.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = View.inflate(getContext(), R.layout.item_big_type, null);
            TextView bigView = view.findViewById(R.id.tv_big_type);
            LinearLayout llRoot = view.findViewById(R.id.ll_root);
            BigTypeModel big = arrs.get(groupPosition);
            bigView.setText(big.pptname);
            Drawable drawable;
            if (isExpanded) {
                Drawable downDrawable = getContext().getResources().getDrawable(R.drawable.type_white_down);
                downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
                bigView.setCompoundDrawables(null, null, downDrawable, null);
            } else {
                drawable = getContext().getResources().getDrawable(R.drawable.type_white_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                bigView.setCompoundDrawables(null, null, drawable, null);
            }
            if (big.isSelect) {
                llRoot.setBackgroundColor(0xffffffff);
                bigView.setTextColor(0xffffffff);
                bigView.setBackgroundResource(R.drawable.type_bg);
                if (big.sonList.size() == 0) {
                    bigView.setCompoundDrawables(null, null, null, null);
                }
            } else {
                llRoot.setBackgroundColor(0);
                bigView.setTextColor(getResources().getColor(R.color.black_4));
                bigView.setBackgroundColor(0);
                drawable = getResources().getDrawable(R.drawable.type_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                bigView.setCompoundDrawables(null, null, drawable, null);
            }
            return view;
        }

        /**
         * Same selection styling as the groups, without any arrow.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = View.inflate(getContext(), R.layout.item_small_type, null);
            TextView smallView = view.findViewById(R.id.tv_small_type);
            SmallTypeModel small = arrs.get(groupPosition).sonList.get(childPosition);
            smallView.setText(small.pptname);
            if (small.isSelect) {
                smallView.setTextColor(0xffffffff);
                smallView.setBackgroundResource(R.drawable.type_bg);
            } else {
                smallView.setTextColor(getResources().getColor(R.color.black_4));
                smallView.setBackgroundColor(0);
            }
            return view;
        }

        /**
         * Children must be enabled for taps to reach the child click listener.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Binds the fields against the root view returned by BaseFragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Builds 10 empty BigTypeModel entries, each holding 5 empty SmallTypeModel sub-items.
     */
    private ArrayList<MultiItemEntity> generateData() {
        int lv0Count = 10;
        int lv1Count = 5;

        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            BigTypeModel bigType = new BigTypeModel();
            for (int j = 0; j < lv1Count; j++) {
                SmallTypeModel smallType = new SmallTypeModel();
                bigType.addSubItem(smallType);
            }
            res.add(bigType);
        }
        return res;
    }

    /**
     * Returns 10 default-constructed ProductModel instances.
     */
    private ArrayList<ProductModel> test() {
        ArrayList<ProductModel> res = new ArrayList<>();
        for (int j = 0; j < 10; j++) {
            ProductModel productModel = new ProductModel();
            res.add(productModel);
        }
        return res;
    }

    /**
     * The unread badge is queried again each time the fragment resumes, so it reflects messages
     * read elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMegCount();
    }

    /**
     * Shows tv_dot when messagenum is nonzero and hides it at 0. Failures leave the badge as it
     * was. The subscription is added to mSubscription.
     */
    private void getMegCount() {
        Subscription subscription = ShoppingClient.messageCount(new OnRequestCallback<MeCountModel>() {
            @Override
            protected void onResponse(MeCountModel data) {
                if(data.messagenum == 0){
                    tvDot.setVisibility(View.GONE);
                }else{
                    tvDot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFailed(String code, String message) {

            }

            @Override
            protected void onException(String message) {

            }

            @Override
            protected void onFinish() {

            }
        });
        mSubscription.add(subscription);
    }
}
