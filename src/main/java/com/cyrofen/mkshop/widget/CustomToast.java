/*
 * Shows toasts from text or a string resource, either at the default position or centered.
 */
package com.cyrofen.mkshop.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class CustomToast {

    public static void showToast(Context context, CharSequence text, int duration) {
        // The application context keeps the toast from holding a reference to an activity that may
        // finish while it is showing.
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        // The resource overloads resolve text with getText, which keeps any styling spans.
        showToast(context, context.getText(resId), duration);
    }

    public static void showToastCenter(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        // Centers the toast on screen with zero x and y offsets.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastCenter(Context context, int resId, int duration) {
        showToastCenter(context, context.getText(resId), duration);
    }
}
