/*
 * Connects AboutActivity's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each view by id in source and assigns it to the target's field. It wraps
 * the phone and version rows in debouncing listeners that call target.onClick. Those two views are
 * kept in fields so unbind can detach their listeners and clear every reference again.
 */
package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class AboutActivity_ViewBinding<T extends AboutActivity> extends BaseBarActivity_ViewBinding<T> {
    private View view2131624051;
    private View view2131624054;

    @UiThread
    public AboutActivity_ViewBinding(final T target, View source) {
        // The base bar bindings are set up first, and unbind releases them first too.
        super(target, source);

        View view;
        // findRequiredView throws an exception naming the field and method if the layout lacks the
        // id, so the layout and the activity must stay in step.
        view = Utils.findRequiredView(source, R.id.rl_service_tel, "field 'rlServiceTel' and method 'onClick'");
        target.rlServiceTel = Utils.castView(view, R.id.rl_service_tel, "field 'rlServiceTel'", RelativeLayout.class);
        view2131624051 = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlOfficialWebsite = Utils.findRequiredViewAsType(source, R.id.rl_official_website, "field 'rlOfficialWebsite'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_version_update, "field 'rlVersionUpdate' and method 'onClick'");
        target.rlVersionUpdate = Utils.castView(view, R.id.rl_version_update, "field 'rlVersionUpdate'", RelativeLayout.class);
        view2131624054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvServiceTel = Utils.findRequiredViewAsType(source, R.id.tv_service_tel, "field 'tvServiceTel'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.rlServiceTel = null;
        target.rlOfficialWebsite = null;
        target.rlVersionUpdate = null;
        target.tvServiceTel = null;
        target.tvPoint = null;
        target.tvVersion = null;
        target.tvNewVersion = null;

        // Removes the listeners so the views no longer hold the target through them.
        view2131624051.setOnClickListener(null);
        view2131624051 = null;
        view2131624054.setOnClickListener(null);
        view2131624054 = null;
    }
}
