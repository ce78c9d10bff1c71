/*
 * Shared base for single-field text dialogs. A subclass fixes the title and hint, and the dialog
 * shows a multi-line EditText with confirm and cancel buttons. Confirm passes the typed text to
 * the listener set through setListener, and cancel just closes.
 */
package com.cyrofen.mkshop.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

/**
 * 文本输入框：留言、投诉、评价、反馈共用
 */
abstract class InputDialog extends DialogFragment {
    private final String title;
    private final String hint;
    /**
     * Optional and set after construction; it is not kept in arguments, so a dialog recreated by
     * the framework has none and confirming then does nothing.
     */
    private Listener listener;

    InputDialog(String title, String hint) {
        this.title = title;
        this.hint = hint;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText etContent = new EditText(getActivity());
        etContent.setHint(hint);
        // At least three lines tall; the text is passed on as typed, including an empty string.
        etContent.setMinLines(3);
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(etContent)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, confirming discards the text.
                        if (listener != null) {
                            listener.commit(etContent.getText().toString());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    interface Listener {
        void commit(String text);
    }
}
