/*
 * Lists an order's payment records in a dialog and lets the user pick one, either to pay (mode 0)
 * or to cancel (any other mode). newInstance copies the payment list from whichever order model is
 * given into the arguments, and onCreate reads the mode and list back. Tapping a row opens the pay
 * route in mode 0 or otherwise reports its payid through OrderCancelInterface.onOK, then
 * dismisses. The cancel button and cancelling by back or outside touch both report onCancel.
 */
package com.cyrofen.mkshop.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.OrderDetailModel;
import com.cyrofen.mkshop.model.OrderModel;
import com.cyrofen.mkshop.model.PayArrayModel;
import com.github.mzule.activityrouter.router.Routers;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单有多个支付单时，选择要支付(mode 0)或取消(mode 1)的支付单
 */
public class OrderPayFragment extends DialogFragment {
    /**
     * Argument keys for the mode and the payment list.
     */
    private static final String MODE = "mode";
    private static final String PAYARRAY = "payarray";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_pay)
    RecyclerView rvPay;
    private int mode;
    private ArrayList<PayArrayModel> payarray;
    /**
     * Not saved in arguments, so it is absent after the fragment is recreated.
     */
    private OrderCancelInterface cancelInterface;

    /**
     * orderModel wins when non-null, and orderDetailModel is used only otherwise, so at least one
     * must be given and the chosen payarray must be non-null. It is copied into an ArrayList so it
     * can go into the Bundle as Serializable.
     */
    public static OrderPayFragment newInstance(int mode, OrderModel orderModel, OrderDetailModel orderDetailModel) {
        OrderPayFragment fragment = new OrderPayFragment();
        List<PayArrayModel> payarray = orderModel != null ? orderModel.headerModel.payarray : orderDetailModel.payarray;
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        args.putSerializable(PAYARRAY, new ArrayList<>(payarray));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public OrderPayFragment setCancelInterface(OrderCancelInterface cancelInterface) {
        this.cancelInterface = cancelInterface;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mode stays 0 and payarray stays null.
        if (getArguments() != null) {
            mode = getArguments().getInt(MODE);
            payarray = (ArrayList<PayArrayModel>) getArguments().getSerializable(PAYARRAY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar before the content view is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_order_pay, container, false);
        ButterKnife.bind(this, view);
        tvTitle.setText(mode == 0 ? "请选择要支付的支付单" : "请选择要取消的支付单");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPay.setLayoutManager(manager);
        // The adapter shows the same list, so the clicked position i indexes payarray directly.
        rvPay.setAdapter(new PayAdapter(payarray));
        rvPay.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                PayArrayModel payArrayModel = payarray.get(i);
                if (mode == 0) {
                    Routers.open(getContext(), "mk://pay/" + payArrayModel.payid + "/" + payArrayModel.paymoney + "/" + null);
                } else if (cancelInterface != null) {
                    cancelInterface.onOK(payArrayModel.payid);
                }
                // Dismisses after either action without calling onCancel.
                dismiss();
            }
        });
        return view;
    }

    @OnClick(R.id.tv_cancel)
    public void onClick() {
        // The cancel button reports onCancel itself, because dismiss does not trigger the
        // framework's onCancel callback.
        if (cancelInterface != null) {
            cancelInterface.onCancel();
        }
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelInterface != null) {
            cancelInterface.onCancel();
        }
    }

    /**
     * onOK receives the chosen payid in cancel mode, and onCancel fires when the user backs out.
     */
    public interface OrderCancelInterface {
        void onCancel();

        void onOK(String payid);
    }

    /**
     * Each row shows the payid after a label and the amount after a ¥ sign.
     */
    private static class PayAdapter extends BaseQuickAdapter<PayArrayModel, BaseViewHolder> {

        PayAdapter(List<PayArrayModel> data) {
            super(R.layout.item_order_pay, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, PayArrayModel payArrayModel) {
            baseViewHolder.setText(R.id.tv_payid, "支付单号：" + payArrayModel.payid);
            baseViewHolder.setText(R.id.tv_paymoney, "¥" + payArrayModel.paymoney);
        }
    }
}
