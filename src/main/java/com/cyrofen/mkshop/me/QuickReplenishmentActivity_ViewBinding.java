/*
 * Connects the quick-replenishment screen's views to the activity's fields and sends clicks on the
 * brand selector and the error layout to target.onClick, which tells them apart by view id. unbind
 * reverses this by clearing the fields and removing both click listeners.
 */
package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EditTextWithDel;
import com.cyrofen.mkshop.widget.EmptyLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class QuickReplenishmentActivity_ViewBinding<T extends QuickReplenishmentActivity> extends BaseBarActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View selectBrandView;
    private View errorLayoutView;

    @UiThread
    public QuickReplenishmentActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditTextWithDel.class);
        // A single lookup serves both the field and the click binding. The description names both
        // so that a missing view reports where it was needed.
        View view = Utils.findRequiredView(source, R.id.select_brand, "field 'selectBrand' and method 'onClick'");
        target.selectBrand = Utils.castView(view, R.id.select_brand, "field 'selectBrand'", TextView.class);
        selectBrandView = view;
        // ButterKnife's debouncing listener filters out rapid repeated taps before target.onClick
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvGoodList = Utils.findRequiredViewAsType(source, R.id.rv_good_list, "field 'rvGoodList'", RecyclerView.class);
        target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrClassicFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
        target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
        errorLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;

        // The base binding is released first, then this class's fields are cleared.
        super.unbind();

        target.tvBack = null;
        target.etSearch = null;
        target.selectBrand = null;
        target.rvGoodList = null;
        target.ptrRefresh = null;
        target.errorLayout = null;


        // After this, clicks on these views no longer reach the activity.
        selectBrandView.setOnClickListener(null);
        selectBrandView = null;
        errorLayoutView.setOnClickListener(null);
        errorLayoutView = null;


    }
}
