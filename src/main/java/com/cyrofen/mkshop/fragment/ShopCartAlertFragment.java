/*
 * Shows a confirmation dialog that lists order items, with a message and a set of buttons chosen
 * by a type string. newInstance puts the list and the type into the arguments bundle, and
 * onCreateDialog reads them back, inflates the layout, sets the text and buttons for the type, and
 * then fills the list. The tv_ok and tv_think buttons only dismiss the dialog, while tv_commit
 * calls the listener passed to setListener and leaves the dialog open.
 */
package com.cyrofen.mkshop.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.fragment.adapter.ShopCartAlertAdapter;
import com.cyrofen.mkshop.model.CreateOrderModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class ShopCartAlertFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Keys under which newInstance stores the list and the type in the arguments bundle.
     */
    private static final String DATA = "data";
    private static final String TYPE = "type";
    /**
     * A private copy of the argument list; for type "1" it also carries one blank item at the end.
     */
    private ArrayList<CreateOrderModel.NomaiBean> data;
    private String type;
    private RecyclerView rvContent;
    private TextView tvMessage;
    private TextView tvThink;
    private TextView tvCommit;
    private TextView tvOk;
    private ShopCartAlertListener listener;

    /**
     * The list travels through the arguments bundle as a Serializable, so it must be an ArrayList
     * whose items can be serialized.
     */
    public static ShopCartAlertFragment newInstance(ArrayList<CreateOrderModel.NomaiBean> data, String type) {
        ShopCartAlertFragment fragment = new ShopCartAlertFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA, data);
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Copying into a new ArrayList means the blank item added for type "1" goes only into the
        // copy, so a second onCreateDialog call still ends with exactly one extra row; a missing
        // list argument makes this constructor throw NullPointerException.
        data = new ArrayList<>((ArrayList<CreateOrderModel.NomaiBean>) getArguments().getSerializable(DATA));
        type = getArguments().getString(TYPE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View associate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_shop_cart_alert, null);
        rvContent = associate.findViewById(R.id.rv_content);
        tvMessage = associate.findViewById(R.id.tv_message);
        tvThink = associate.findViewById(R.id.tv_think);
        tvCommit = associate.findViewById(R.id.tv_commit);
        tvOk = associate.findViewById(R.id.tv_ok);

        // A null type throws NullPointerException here; any value other than "1" or "2" keeps the
        // layout's own message and button visibility.
        switch (type) {
            case "1":
                // Appended after the given items; this is the only case that changes the size of
                // the list.
                data.add(new CreateOrderModel.NomaiBean());
                tvOk.setVisibility(View.GONE);
                tvThink.setVisibility(View.VISIBLE);
                tvCommit.setVisibility(View.VISIBLE);
                tvMessage.setText("确定要继续提交订单吗？");
                break;
            case "2":
                tvOk.setVisibility(View.VISIBLE);
                tvThink.setVisibility(View.GONE);
                tvCommit.setVisibility(View.GONE);
                tvMessage.setText("可重新下单哦！");
                break;
        }
        // Runs after the switch so that the adapter receives the list together with any blank item
        // that was added.
        initRecyclerView();
        tvOk.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvThink.setOnClickListener(this);
        builder.setView(associate);
        return builder.create();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Draws a divider of size 2 between rows, with a margin of 10 on both sides.
        rvContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(R.color.divider_color).margin(10, 10).size(2).build());
        rvContent.setLayoutManager(manager);
        // The adapter gets the same list object held in data, not a further copy.
        rvContent.setAdapter(new ShopCartAlertAdapter(data));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                break;
            case R.id.tv_think:
                dismiss();
                break;
            case R.id.tv_commit:
                // Nothing happens on commit when no listener has been set, and this branch does
                // not dismiss the dialog itself.
                if (listener != null) {
                    listener.commit();
                }
                break;
        }
    }

    public void setListener(ShopCartAlertListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to act when the user confirms with tv_commit.
     */
    public interface ShopCartAlertListener {
        void commit();
    }
}
