package com.cyrofen.mkshop.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

/**
 * 意见反馈输入框
 */
public class FeedBackDialog extends DialogFragment {
    private FeedBackListener listener;

    public void setListener(FeedBackListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText etContent = new EditText(getActivity());
        etContent.setHint("请输入您的意见或建议");
        etContent.setMinLines(3);
        return new AlertDialog.Builder(getActivity())
                .setTitle("意见反馈")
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

    public interface FeedBackListener {
        void commit(String feedBack);
    }
}
