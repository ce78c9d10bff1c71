/*
 * Text input dialog for complaints, with the title and hint given to InputDialog.
 */
package com.cyrofen.mkshop.fragment;

/**
 * 投诉内容输入框
 */
public class ComplaintDialog extends InputDialog {
    public ComplaintDialog() {
        super("投诉内容", "请输入投诉内容");
    }

    public interface ComplaintListener extends Listener {
    }
}
