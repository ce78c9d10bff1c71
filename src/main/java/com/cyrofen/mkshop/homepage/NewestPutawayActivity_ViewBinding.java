/*
 * Binds the views of NewestPutawayActivity by id onto its fields and forwards error-layout clicks
 * to its onClick, on top of the base bar activity's binding. The constructor runs on the UI thread
 * when the activity binds. unbind clears each of the five fields it set and removes the click
 * listener it added.
 */
package com.cyrofen.mkshop.homepage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EmptyLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NewestPutawayActivity_ViewBinding<T extends NewestPutawayActivity> extends BaseBarActivity_ViewBinding<T> {
    private View errorLayoutView;

    @UiThread
    public NewestPutawayActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.rvHomepage = Utils.findRequiredViewAsType(source, R.id.rv_homepage, "field 'rvHomepage'", RecyclerView.class);
        target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrClassicFrameLayout.class);
        // Fetched as a plain View first, so the same reference can be cast to EmptyLayout for the
        // field and also kept in errorLayoutView for detaching the listener later.
        View view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
        target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
        errorLayoutView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap triggers one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // The target is copied into a local first, so the fields below can still be cleared after
        // super.unbind() runs.
        super.unbind();

        target.tvBack = null;
        target.rvHomepage = null;
        target.ptrRefresh = null;
        target.errorLayout = null;
        target.tvTitle = null;

        // Removing the listener means the detached view no longer calls back into the activity.
        errorLayoutView.setOnClickListener(null);
        errorLayoutView = null;
    }
}
