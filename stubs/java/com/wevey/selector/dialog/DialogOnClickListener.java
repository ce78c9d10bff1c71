// Stand-in for the wevey selector dialogs (com.wevey.selector.dialog): button callbacks of NormalAlertDialog.
package com.wevey.selector.dialog;

import android.view.View;

public interface DialogOnClickListener {
    void clickLeftButton(View view);

    void clickRightButton(View view);
}
