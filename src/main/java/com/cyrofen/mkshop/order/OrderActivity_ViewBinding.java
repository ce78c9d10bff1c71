/*
 * Binds OrderActivity's tab strip and pager on top of the bindings made by its base class, looking
 * each view up by id and expected type. unbind keeps the target before calling the superclass and
 * then clears the two fields.
 */
package com.cyrofen.mkshop.order;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderActivity_ViewBinding<T extends OrderActivity> extends BaseBarActivity_ViewBinding<T> {

    @UiThread
    public OrderActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.vpOrderType = Utils.findRequiredViewAsType(source, R.id.vp_order_type, "field 'vpOrderType'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps a reference for clearing both fields after super.unbind returns.
        T target = this.target;
        super.unbind();

        target.magicIndicator = null;
        target.vpOrderType = null;
    }
}
