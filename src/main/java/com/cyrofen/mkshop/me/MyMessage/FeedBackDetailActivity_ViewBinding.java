/*
 * Connects FeedBackDetailActivity's fields to its inflated layout after the base binding runs,
 * throwing an exception if a bound id is missing or has the wrong view type. The error layout is
 * assigned to its field and also given a debounced click listener that calls onClick. unbind nulls
 * every field and removes that listener, so the activity can reach no view afterwards.
 */
package com.cyrofen.mkshop.me.MyMessage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EmptyLayout;

public class FeedBackDetailActivity_ViewBinding<T extends FeedBackDetailActivity> extends BaseBarActivity_ViewBinding<T> {
    /**
     * Holds the error layout so that unbind can detach its listener.
     */
    private View viewErrorLayout;

    @UiThread
    public FeedBackDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvFeedbackContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_content, "field 'tvFeedbackContent'", TextView.class);
        target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
        target.llUploadProof = Utils.findRequiredViewAsType(source, R.id.ll_upload_proof, "field 'llUploadProof'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
        target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
        viewErrorLayout = view;
        // Debouncing keeps a rapid double tap from starting two retries.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvStateMessage = Utils.findRequiredViewAsType(source, R.id.tv_state_message, "field 'tvStateMessage'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
        target.tvStateMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_state_message1, "field 'tvStateMessage1'", TextView.class);
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the fields can be cleared afterwards through this
        // local reference.
        FeedBackDetailActivity target = (FeedBackDetailActivity) this.target;
        super.unbind();

        target.tvBack = null;
        target.tvFeedbackContent = null;
        target.rvImg = null;
        target.llUploadProof = null;
        target.errorLayout = null;
        target.tvState = null;
        target.tvStateMessage = null;
        target.tvTime = null;
        target.tvState1 = null;
        target.tvStateMessage1 = null;
        target.tvTime1 = null;

        viewErrorLayout.setOnClickListener(null);
        viewErrorLayout = null;
    }
}
