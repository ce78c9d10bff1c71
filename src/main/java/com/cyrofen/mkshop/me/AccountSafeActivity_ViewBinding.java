/*
 * Connects AccountSafeActivity's phone label and its two click handlers to the inflated layout.
 * The constructor finds each required view by id and assigns the label to tvCellphone. It attaches
 * debouncing listeners that call modifyPhone and modifyPassword. The two clickable rows are kept
 * in fields so unbind can detach those listeners after clearing the label reference.
 */
package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class AccountSafeActivity_ViewBinding<T extends AccountSafeActivity> extends BaseBarActivity_ViewBinding<T> {
    private View view2131624059;
    private View view2131624063;

    @UiThread
    public AccountSafeActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
        // These rows are needed only for their clicks, so they are not stored on the target; a
        // missing id makes the lookup throw.
        view = Utils.findRequiredView(source, R.id.rl_modify_phone, "method 'modifyPhone'");
        view2131624059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyPhone(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_modify_password, "method 'modifyPassword'");
        view2131624063 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyPassword(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // Cleared after super.unbind has released the base bindings.
        target.tvCellphone = null;

        view2131624059.setOnClickListener(null);
        view2131624059 = null;
        view2131624063.setOnClickListener(null);
        view2131624063 = null;
    }
}
