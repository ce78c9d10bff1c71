// Stand-in for LitePal (org.litepal): the app only initializes it and keeps no model in it.
package org.litepal;

import android.content.Context;

public final class LitePal {
    private LitePal() {
    }

    public static void initialize(Context context) {
    }
}
