/*
 * Text input dialog for order comments, with the title and hint given to InputDialog.
 */
package com.cyrofen.mkshop.fragment;

/**
 * 订单留言输入框
 */
public class CommentDialog extends InputDialog {
    public CommentDialog() {
        super("留言", "请输入留言内容");
    }

    public interface EvaluateListener extends Listener {
    }
}
