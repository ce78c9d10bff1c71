package com.cyrofen.mkshop.fragment;

/**
 * 订单留言输入框
 */
public class CommentDialog extends InputDialog {
    private EvaluateListener listener;

    public CommentDialog() {
        super("留言", "请输入留言内容");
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
