/*
 * Runs the home tab: a pull-to-refresh list of home sections, a search box showing a suggested
 * keyword, an unread-message dot, and buttons for search, messages and scanning. The list is
 * filled by AccountClient.homepage when the view is first built and on each pull. The keyword is
 * fetched whenever a view is returned, and the message count on every resume. Each request's
 * Subscription is added to the inherited mSubscription. Taps on the header buttons and on section
 * titles open routes through Routers.
 */
package com.cyrofen.mkshop.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.account.ScanActivity;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.main.adapter.HomePageAdapter;
import com.cyrofen.mkshop.model.HomePageInterface;
import com.cyrofen.mkshop.model.HomePageModel;
import com.cyrofen.mkshop.model.KeyModel;
import com.cyrofen.mkshop.model.MeCountModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.util.SearchUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.router.Routers;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import rx.Subscription;

public class HomepageFragment extends BaseFragment {

    @BindView(R.id.rv_homepage)
    RecyclerView rvHomepage;
    @BindView(R.id.ptr_refresh)
    PtrFrameLayout ptrRefresh;

    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Cached root view, so pager state and list data survive when the view is requested again.
     */
    private View mRoot;
    /**
     * Created with an empty list in initRecyView and filled later by setNewData, so it must exist
     * before getNetData's response arrives.
     */
    private HomePageAdapter homePageAdapter;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_dot)
    TextView tvDot;
    @BindView(R.id.tv_scan)
    TextView tvScan;

    public static HomepageFragment newInstance() {
        HomepageFragment fragment = new HomepageFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onNewCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Setup and the first homepage load run only when no view is cached. The keyword fetch and
        // refresh reset below run on every call.
        if (mRoot == null) {
            View view = inflater.inflate(R.layout.fragment_homepage, container, false);
            ButterKnife.bind(this, view);
            // Runs before getNetData so the adapter exists when the response calls setNewData.
            initRecyView();

            // Stops horizontal drags from starting a pull-to-refresh.
            ptrRefresh.disableWhenHorizontalMove(true);
            ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    getNetData();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Allows a pull only when the list content is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
            ///获取网络数据
            getNetData();
            mRoot = view;
        }

        getKeyWord();
        // Clears any refresh indicator left running when a cached view is returned.
        ptrRefresh.refreshComplete();
        return mRoot;
    }

    @Override
    public void doSomething(boolean isCan) {

    }

    /**
     * The success path replaces all list data. onFinish and onException end the refresh indicator;
     * onFailed only shows the server message.
     */
    private void getNetData() {
        Subscription subscription = AccountClient.homepage(new OnRequestCallback<ArrayList<HomePageModel>>() {

            @Override
            protected void onResponse(ArrayList<HomePageModel> data) {
                homePageAdapter.setNewData(data);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(getContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                Log.e("tag", message);
                ptrRefresh.refreshComplete();
            }

            @Override
            protected void onFinish() {
                ptrRefresh.refreshComplete();
            }
        });
        mSubscription.add(subscription);
    }

    private void initRecyView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHomepage.setLayoutManager(manager);
        rvHomepage.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.background))
                .sizeResId(R.dimen.divider_height2)
                .build());
        // Starts with an empty list; the first real data comes from getNetData.
        homePageAdapter = new HomePageAdapter(new ArrayList<>());
        rvHomepage.setAdapter(homePageAdapter);
        // Only taps on a child with id rl_title are handled, and the item's type then picks the
        // route.
        rvHomepage.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.rl_title:
                        Log.e("tag", homePageAdapter.getItem(i).title);
                        HomePageModel homePageModel = homePageAdapter.getItem(i);
                        switch (homePageAdapter.getItem(i).getType()) {
                            // Type 3 opens the brand library; types other than 3 and 4 do nothing.
                            case 3:
                                Routers.open(getContext(), "mk://brand_library");
                                break;
                            case 4:
                                Routers.open(getContext(), "mk://newest_putaway" + "/" + homePageModel.id + "/" + homePageModel.title);
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * One handler for all three header views, chosen by view id.
     */
    @OnClick({R.id.tv_search, R.id.iv_message, R.id.tv_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                Routers.open(getContext(), "mk://search");
                break;
            case R.id.iv_message:
                Routers.open(getContext(), "mk://me_message");
                break;
            case R.id.tv_scan:
                startScan();
                break;
        }
    }

    private void startScan() {
        Intent intent = new Intent(getContext(), ScanActivity.class);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches the unread count on every resume, so the dot reflects messages read on other
        // screens.
        getMegCount();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        Log.e("tag", "on destory");
        // Ends any running refresh before the view is torn down.
        ptrRefresh.refreshComplete();
        super.onDestroyView();
    }

    /**
     * Shows the returned keyword in the search box and saves it through SearchUtil; a null result,
     * a failure or an exception leaves the current text unchanged.
     */
    private void getKeyWord() {
        Subscription subscription = ShoppingClient.keyword(new OnRequestCallback<KeyModel>() {
            @Override
            protected void onResponse(KeyModel data) {
                if (data != null) {
                    tvSearch.setText(data.kwname);
                    SearchUtil.saveKeyword(getContext(), data.kwname);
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

    /**
     * Returns four default HomePageModel items; every branch of the loop adds the same kind of
     * item.
     */
    private ArrayList<HomePageInterface> getData() {
        ArrayList<HomePageInterface> data = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                data.add(new HomePageModel());
            } else if (i == 1) {
                data.add(new HomePageModel());
            } else {
                data.add(new HomePageModel());
            }
        }
        return data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the view fields against the root that the base class returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void getMegCount() {
        Subscription subscription = ShoppingClient.messageCount(new OnRequestCallback<MeCountModel>() {
            @Override
            protected void onResponse(MeCountModel data) {
                // A count of 0 hides the dot with GONE, so it takes no space; any other count
                // shows it.
                if (data.messagenum == 0) {
                    tvDot.setVisibility(View.GONE);
                } else {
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
