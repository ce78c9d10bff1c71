/*
 * Connects ComplaintDetailActivity's fields to the views in its inflated layout. After the base
 * binding has run, the constructor looks up each bound id in source, checks the view's type and
 * assigns the matching field, then routes clicks on the error layout to onClick. unbind undoes
 * this by nulling those fields and detaching the click listener, so nothing may touch the
 * activity's views after it runs.
 */
package com.cyrofen.mkshop.me.MyMessage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EmptyLayout;

public class ComplaintDetailActivity_ViewBinding<T extends ComplaintDetailActivity> extends BaseBarActivity_ViewBinding<T> {
    /**
     * Kept so that unbind can remove the listener set in the constructor.
     */
    private View viewErrorLayout;

    @UiThread
    public ComplaintDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view has another type, so the layout and the field declarations must stay in step.
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvComplaintStatus = Utils.findRequiredViewAsType(source, R.id.tv_complaint_status, "field 'tvComplaintStatus'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvBdname = Utils.findRequiredViewAsType(source, R.id.tv_bdname, "field 'tvBdname'", TextView.class);
        target.ivOrderImg = Utils.findRequiredViewAsType(source, R.id.iv_order_img, "field 'ivOrderImg'", ImageView.class);
        target.tvPdname = Utils.findRequiredViewAsType(source, R.id.tv_pdname, "field 'tvPdname'", TextView.class);
        target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
        target.tvComplaintType = Utils.findRequiredViewAsType(source, R.id.tv_complaint_type, "field 'tvComplaintType'", TextView.class);
        target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
        // The error layout is looked up once as a plain view, so the same instance can be cast
        // into the field and also given the click listener; the description names both uses for
        // the failure message.
        View view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
        target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
        viewErrorLayout = view;
        // The debouncing listener ignores rapid repeated taps, so a quick double tap on the error
        // layout starts one retry instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.activityComplaintDetail = Utils.findRequiredViewAsType(source, R.id.activity_complaint_detail, "field 'activityComplaintDetail'", LinearLayout.class);
        target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
        target.llUploadProof = Utils.findRequiredViewAsType(source, R.id.ll_upload_proof, "field 'llUploadProof'", LinearLayout.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvStateMessage = Utils.findRequiredViewAsType(source, R.id.tv_state_message, "field 'tvStateMessage'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
        target.tvStateMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_state_message1, "field 'tvStateMessage1'", TextView.class);
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read from the inherited field before super.unbind() runs, so this local
        // reference stays usable for the nulling below, whatever the base cleanup does.
        ComplaintDetailActivity target = (ComplaintDetailActivity) this.target;
        super.unbind();
        // Nulling releases the views; after this, any callback that reached updateView or the
        // error layout would find null fields.
        target.tvBack = null;
        target.tvTitle = null;
        target.tvComplaintStatus = null;
        target.tvOrderNum = null;
        target.tvBdname = null;
        target.ivOrderImg = null;
        target.tvPdname = null;
        target.tvSku = null;
        target.tvComplaintType = null;
        target.tvSuggest = null;
        target.errorLayout = null;
        target.activityComplaintDetail = null;
        target.rvImg = null;
        target.llUploadProof = null;
        target.tvState = null;
        target.tvStateMessage = null;
        target.tvTime = null;
        target.tvState1 = null;
        target.tvStateMessage1 = null;
        target.tvTime1 = null;

        // Clearing the listener stops later taps from calling onClick on an activity that is no
        // longer bound.
        viewErrorLayout.setOnClickListener(null);
        viewErrorLayout = null;
    }
}
