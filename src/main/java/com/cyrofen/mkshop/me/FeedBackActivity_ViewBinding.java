/*
 * Connects FeedBackActivity's six annotated fields to its layout views and adds click listeners to
 * the three clickable ones. The commit button calls the no-argument onClick(), while the feedback
 * content view and the add-photos text call onClick(View), which switches on the view id. unbind
 * undoes this: it runs the base binding's unbind first, then nulls the fields, then removes the
 * listeners through the views saved here.
 */
package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> extends BaseBarActivity_ViewBinding<T> {
    private View btCommitView;
    private View tvFeedbackContentView;
    private View tvAddPhotosView;

    @UiThread
    public FeedBackActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
        // One local view is reused for each clickable view. Each is saved in its own field before
        // the local is reassigned, so unbind can still reach it.
        View view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
        target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
        btCommitView = view;
        // DebouncingOnClickListener ignores a click that follows another one immediately, so a
        // double tap on commit does not post the feedback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the parameterless overload bound by @OnClick(R.id.bt_commit), which runs
                // saveFeedBackComment.
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback_content, "field 'tvFeedbackContent' and method 'onClick'");
        target.tvFeedbackContent = Utils.castView(view, R.id.tv_feedback_content, "field 'tvFeedbackContent'", TextView.class);
        tvFeedbackContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rvPhotos has no click binding, so a typed lookup is enough and no view is saved for it.
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_photos, "field 'tvAddPhotos' and method 'onClick'");
        target.tvAddPhotos = Utils.castView(view, R.id.tv_add_photos, "field 'tvAddPhotos'", TextView.class);
        tvAddPhotosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Held in a local so the subclass fields can still be cleared after super.unbind() has
        // run.
        T target = this.target;

        super.unbind();

        target.tvName = null;
        target.tvCellphone = null;
        target.btCommit = null;
        target.tvFeedbackContent = null;
        target.rvPhotos = null;
        target.tvAddPhotos = null;

        // Listeners are detached through the saved views, because the target's fields are already
        // null at this point.
        btCommitView.setOnClickListener(null);
        btCommitView = null;
        tvFeedbackContentView.setOnClickListener(null);
        tvFeedbackContentView = null;
        tvAddPhotosView.setOnClickListener(null);
        tvAddPhotosView = null;
    }
}
