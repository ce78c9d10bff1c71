/*
 * Text input dialog for evaluations, with the title and hint given to InputDialog.
 */
package com.cyrofen.mkshop.fragment;

/**
 * 评价内容输入框
 */
public class EvaluateDialog extends InputDialog {
    public EvaluateDialog() {
        super("评价", "请输入评价内容");
    }

    public interface EvaluateListener extends Listener {
    }
}
