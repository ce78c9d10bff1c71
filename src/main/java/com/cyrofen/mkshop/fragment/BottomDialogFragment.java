/*
 * Base for dialogs pinned to the bottom of the screen at full width on a white background, without
 * a title bar. Subclasses call addShopCart with a cart JSON string. On success it broadcasts the
 * "cartnum" action, shows a toast and closes the dialog if it is still added. Failures and network
 * errors only show a toast.
 */
package com.cyrofen.mkshop.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.widget.CustomToast;

/**
 * 底部弹出的sku选择框
 */
public abstract class BottomDialogFragment extends DialogFragment {
    /**
     * Fields for subclasses that are not read here.
     */
    protected int type;
    protected View view;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title area so the window holds only the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window size, gravity and background are set in onStart, once the dialog window exists.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void close() {
        // Dismissing with state loss allowed means a late response closing the dialog after state
        // is saved does not throw.
        dismissAllowingStateLoss();
    }

    protected void addShopCart(String osCartsJson) {
        // The application context outlives the dialog, so callbacks that arrive after dismissal
        // can still toast and broadcast; getContext must be non-null, so this has to be called
        // while attached.
        final Context context = getContext().getApplicationContext();
        ShoppingClient.addShopCart(osCartsJson, new OnRequestCallback<Integer>() {
            @Override
            protected void onResponse(Integer data) {
                Intent intent = new Intent();
                // Receivers of the "cartnum" action can refresh the cart count.
                intent.setAction("cartnum");
                context.sendBroadcast(intent);
                CustomToast.showToastCenter(context, "加入进货单成功", Toast.LENGTH_SHORT);
                // The response may arrive after the dialog is gone, so close runs only while the
                // fragment is still added.
                if (isAdded()) {
                    close();
                }
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(context, message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(context, R.string.internet_error, Toast.LENGTH_SHORT);
            }

            // Nothing to clean up after either outcome.
            @Override
            protected void onFinish() {

            }
        });
    }
}
