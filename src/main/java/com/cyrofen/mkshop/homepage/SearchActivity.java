/*
 * Search entry page reached through the "search" route. It shows hot keywords from
 * ShoppingClient.seachIndex in a three-column grid and the locally saved history in a vertical
 * list. The keyboard search action, the search text and a tap on any word all go through search.
 * search falls back to the hint, saves the keyword to history and opens the result route. History
 * reloads on every onResume, so words saved here appear when the user comes back.
 */
package com.cyrofen.mkshop.homepage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.util.SearchUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EditTextWithDel;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 搜索：热门搜索、搜索历史
 */
@Router("search")
public class SearchActivity extends BaseBarActivity {
    @BindView(R.id.et_search)
    EditTextWithDel etSearch;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    /**
     * Both adapters start with empty lists in initRecyclerView and are later filled by setNewData.
     * Item clicks read their word back from the matching adapter by position.
     */
    private WordAdapter mHotAdapter;
    private WordAdapter mHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The hint is a keyword taken from SearchUtil, and it also serves as the query when the
        // box is submitted empty.
        etSearch.setHint(SearchUtil.getKeyword(getBaseContext()));
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                }
                // Returning false lets the editor carry on with its default handling of the action
                // after the search starts.
                return false;
            }
        });
        initRecyclerView();
        getHotWords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded in onResume rather than onCreate, so a keyword saved before leaving for the
        // result page is listed on return.
        updateHistory();
    }

    private void initRecyclerView() {
        rvHot.setLayoutManager(new GridLayoutManager(getBaseContext(), 3));
        mHotAdapter = new WordAdapter(new ArrayList<String>());
        rvHot.setAdapter(mHotAdapter);
        rvHot.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                search(mHotAdapter.getData().get(i));
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHistory.setLayoutManager(manager);
        mHistoryAdapter = new WordAdapter(new ArrayList<String>());
        rvHistory.setAdapter(mHistoryAdapter);
        rvHistory.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                search(mHistoryAdapter.getData().get(i));
            }
        });
    }

    private void updateHistory() {
        List<String> history = SearchUtil.getHistory(getBaseContext());
        mHistoryAdapter.setNewData(history);
        // The history section is hidden while the saved list is empty.
        llHistory.setVisibility(history.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs once from onCreate, and the subscription is kept in the shared mSubscription. A null
     * response leaves the grid empty. A failure shows the server message, and an exception shows
     * the network error string.
     */
    private void getHotWords() {
        Subscription subscription = ShoppingClient.seachIndex(new OnRequestCallback<ArrayList<String>>() {
            @Override
            protected void onResponse(ArrayList<String> data) {
                if (data != null) {
                    mHotAdapter.setNewData(data);
                }
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {

            }
        });
        mSubscription.add(subscription);
    }

    private void search(String keyword) {
        // Example: input "  " with hint "shoes" searches "shoes". With no hint or a blank hint, a
        // toast asks for input and nothing is saved or opened.
        keyword = keyword.trim();
        if (keyword.isEmpty() && etSearch.getHint() != null) {
            keyword = etSearch.getHint().toString().trim();
        }
        if (keyword.isEmpty()) {
            CustomToast.showToastCenter(getBaseContext(), "请输入搜索内容", Toast.LENGTH_SHORT);
            return;
        }
        SearchUtil.saveHistory(getBaseContext(), keyword);
        Routers.open(getBaseContext(), "mk://search_result/" + keyword);
    }

    @OnClick({R.id.tv_search, R.id.tv_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search(etSearch.getText().toString());
                break;
            case R.id.tv_clear_history:
                SearchUtil.clearHistory(getBaseContext());
                updateHistory();
                break;
        }
    }

    /**
     * Puts each word into tv_word of item_search_word. Both the hot grid and the history list use
     * it.
     */
    private static class WordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        WordAdapter(List<String> data) {
            super(R.layout.item_search_word, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String word) {
            baseViewHolder.setText(R.id.tv_word, word);
        }
    }
}
