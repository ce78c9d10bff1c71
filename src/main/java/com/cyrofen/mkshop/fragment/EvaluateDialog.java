package com.cyrofen.mkshop.fragment;

/**
 * 评价内容输入框
 */
public class EvaluateDialog extends InputDialog {
    private EvaluateListener listener;

    public EvaluateDialog() {
        super("评价", "请输入评价内容");
    }

    public void setListener(EvaluateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void commit(String text) {
        if (listener != null) {
            listener.commit(text);
        }
    }

    public interface EvaluateListener {
        void commit(String evaluate);
    }
}
