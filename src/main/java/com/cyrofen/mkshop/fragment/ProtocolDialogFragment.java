/*
 * Shows the fixed registration agreement text in a scrollable alert dialog whose single confirm
 * button just closes it.
 */
package com.cyrofen.mkshop.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 注册协议
 */
public class ProtocolDialogFragment extends DialogFragment {
    /**
     * Plain text with clauses separated by newlines; it is set on a TextView as is, with no
     * markup.
     */
    private static final String PROTOCOL = "欢迎注册成为商城会员。\n\n"
            + "1. 注册时请如实填写店铺及营业执照信息，资料经审核通过后方可采购。\n"
            + "2. 请妥善保管账号和密码，因账号密码泄露造成的损失由用户自行承担。\n"
            + "3. 订单提交后请按时付款，超时未付款的订单将自动关闭。\n"
            + "4. 用户信息仅用于订单处理和售后服务，未经同意不会向第三方提供。\n"
            + "5. 点击注册即表示您已阅读并同意本协议。";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TextView tvProtocol = new TextView(getActivity());
        tvProtocol.setText(PROTOCOL);
        // Padding is given in raw pixels, not dp, so it looks narrower on denser screens.
        tvProtocol.setPadding(48, 24, 48, 24);
        ScrollView scrollView = new ScrollView(getActivity());
        // The ScrollView lets long text scroll within the dialog's limited height.
        scrollView.addView(tvProtocol);
        return new AlertDialog.Builder(getActivity())
                .setTitle("注册协议")
                .setView(scrollView)
                .setPositiveButton("确定", null)
                .create();
    }
}
