/*
 * Slides a view into place from below over 300 ms.
 */
package com.cyrofen.mkshop.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    public static void slideToUp(View view) {
        // Y starts one full view height below (1f relative to self) and ends at the view's own
        // position; X stays fixed.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(300);
        view.startAnimation(slide);
    }
}
