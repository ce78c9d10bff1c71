package com.cyrofen.mkshop.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

/**
 * 订单留言输入框
 */
public class CommentDialog extends DialogFragment {
    private EvaluateListener listener;

    public void setListener(EvaluateListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText etContent = new EditText(getActivity());
        etContent.setHint("请输入留言内容");
        etContent.setMinLines(3);
        return new AlertDialog.Builder(getActivity())
                .setTitle("留言")
                .setView(etContent)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.commit(etContent.getText().toString());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public interface EvaluateListener {
        void commit(String evaluate);
    }
}
