/*
 * Lists every brand under first-letter headers and adds a letter side bar. onCreate attaches an
 * empty adapter, then brandData fetches the list. The response records each letter's first
 * position in letters and hands the data to the adapter. Touching a letter on the side bar scrolls
 * to the position recorded for it. Only the first index of each letter is stored, so the jump
 * lands on a letter's first entry, and it lines up with the adapter's headers when the data
 * arrives grouped by letter.
 */
package com.cyrofen.mkshop.brand;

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

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.BrandModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;

@Router("brand_library")
public class BrandLibraryActivity extends BaseBarActivity implements OnQuickSideBarTouchListener {
    private BrandLibraryAdapter adapter;
    @BindView(R.id.rv_brand)
    RecyclerView rvBrand;
    @BindView(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    /**
     * Maps a first letter to the adapter position of its first brand. It is never cleared, so
     * after a retry a letter keeps the position recorded first.
     */
    HashMap<String, Integer> letters = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_library);
        ButterKnife.bind(this);
        initRecyclerView();
        brandData();
    }

    private void initRecyclerView() {
        // The activity receives the side bar's touch events through onLetterChanged and
        // onLetterTouching.
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvBrand.setLayoutManager(layoutManager);
        // The adapter starts empty; brandData later fills it with setNewData.
        adapter = new BrandLibraryAdapter(new ArrayList<BrandModel>());
        //get line
        rvBrand.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseContext())
                .color(getResources().getColor(R.color.divider_color))
                .sizeResId(R.dimen.divider_height)
                .marginResId(R.dimen.brand_divider_mgleft, R.dimen.brand_divider_mgleft)
                .build());
        rvBrand.setAdapter(adapter);
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        Log.e("tag", letter);
        //有该首字母时，滚动到对应位置
        if (letters.containsKey(letter)) {
            rvBrand.scrollToPosition(letters.get(letter));
        }

    }

    @Override
    public void onLetterTouching(boolean touching) {

    }

    //获取品牌数据
    private void brandData() {
        Subscription subscription = ShoppingClient.brandMore(new OnRequestCallback<ArrayList<BrandModel>>() {
            @Override
            protected void onResponse(ArrayList<BrandModel> data) {
                Log.e("tag", "size:" + data.size());
                // customLetters collects the distinct letters in order, but here it is used only
                // in the log line.
                ArrayList<String> customLetters = new ArrayList<>();
                int position = 0;
                // Positions follow the list order. For first letters A, A, B the map gets A→0 and
                // B→2.
                for (BrandModel brand : data) {
                    String letter = brand.getFirstLetter();
                    if (!letters.containsKey(letter)) {
                        letters.put(letter, position);
                        customLetters.add(letter);
                    }
                    position++;
                }
                Log.e("letter", "sd" + customLetters);
                // The side bar is shown only after data arrives.
                quickSideBarView.setVisibility(View.VISIBLE);
                adapter.setNewData(data);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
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
        mSubscription.add(subscription);
    }

    @OnClick(R.id.error_layout)
    public void errorClick() {
        // Retrying shows the loading state before the fetch starts again.
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        brandData();
    }
}
