package com.cyrofen.mkshop.fragment;

/**
 * 投诉内容输入框
 */
public class ComplaintDialog extends InputDialog {
    private ComplaintListener listener;

    public ComplaintDialog() {
        super("投诉内容", "请输入投诉内容");
    }

    public void setListener(ComplaintListener listener) {
        this.listener = listener;
    }

    @Override
    protected void commit(String text) {
        if (listener != null) {
            listener.commit(text);
        }
    }

    public interface ComplaintListener {
        void commit(String complaintContent);
    }
}
