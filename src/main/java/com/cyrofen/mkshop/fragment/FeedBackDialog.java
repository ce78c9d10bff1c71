/*
 * Text input dialog for feedback, with the title and hint given to InputDialog.
 */
package com.cyrofen.mkshop.fragment;

/**
 * 意见反馈输入框
 */
public class FeedBackDialog extends InputDialog {
    public FeedBackDialog() {
        super("意见反馈", "请输入您的意见或建议");
    }

    public interface FeedBackListener extends Listener {
    }
}
