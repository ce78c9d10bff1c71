/*
 * Fills GroupProductActivity's view fields from the inflated layout and connects the error
 * layout's clicks to the activity's onClick. The constructor looks up each required view by id and
 * casts it, with a field description used in the lookup's error message if a view is absent.
 * unbind reverses this by nulling every field and detaching the click listener so the views stop
 * referring to the activity.
 */
package com.cyrofen.mkshop.order;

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

public class GroupProductActivity_ViewBinding<T extends GroupProductActivity> extends BaseBarActivity_ViewBinding<T> {
    private View errorLayoutView;

    @UiThread
    public GroupProductActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivImgLogo = Utils.findRequiredViewAsType(source, R.id.iv_img_logo, "field 'ivImgLogo'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
        target.tvProductMod = Utils.findRequiredViewAsType(source, R.id.tv_product_mod, "field 'tvProductMod'", TextView.class);
        target.tvInprice = Utils.findRequiredViewAsType(source, R.id.tv_inprice, "field 'tvInprice'", TextView.class);
        target.rvGroupProduct = Utils.findRequiredViewAsType(source, R.id.rv_group_product, "field 'rvGroupProduct'", RecyclerView.class);
        target.activityGroupProduct = Utils.findRequiredViewAsType(source, R.id.activity_group_product, "field 'activityGroupProduct'", LinearLayout.class);
        View view;
        // error_layout is both a field and a click target, so it is fetched once as a plain View
        // and then cast. It is also kept in errorLayoutView so unbind can remove the listener
        // later.
        view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
        target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
        errorLayoutView = view;
        // The debouncing listener ignores taps that repeat too quickly, so a rapid double tap does
        // not send two retry requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind(), which may clear the shared
        // target reference, so the fields below can still be nulled.
        T target = this.target;

        super.unbind();

        target.tvBack = null;
        target.tvTitle = null;
        target.ivImgLogo = null;
        target.tvProductName = null;
        target.tvFlag = null;
        target.tvProductMod = null;
        target.tvInprice = null;
        target.rvGroupProduct = null;
        target.activityGroupProduct = null;
        target.errorLayout = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        errorLayoutView.setOnClickListener(null);
        errorLayoutView = null;

    }
}
