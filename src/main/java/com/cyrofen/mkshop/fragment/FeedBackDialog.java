package com.cyrofen.mkshop.fragment;

/**
 * 意见反馈输入框
 */
public class FeedBackDialog extends InputDialog {
    private FeedBackListener listener;

    public FeedBackDialog() {
        super("意见反馈", "请输入您的意见或建议");
    }

    public void setListener(FeedBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void commit(String text) {
        if (listener != null) {
            listener.commit(text);
        }
    }

    public interface FeedBackListener {
        void commit(String feedBack);
    }
}
