/*
 * Shows the shipment details of one order: a status label, tracking number, carrier name, carrier
 * logo and a vertical list of trace entries. The model comes in through newInstance as a
 * serialized argument and is read back in onNewCreateView. Only after that are initView and
 * initRecyclerView called, because both read the model's kuaidi data. The copy button puts the
 * tracking number on the clipboard and confirms with a centered toast.
 */
package com.cyrofen.mkshop.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.model.LogisicDetailModel;
import com.cyrofen.mkshop.widget.CustomToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LogisticsDetailFragment extends BaseFragment {

    /**
     * Bundle key written by newInstance and read by onNewCreateView; both must use the same key,
     * or the fragment keeps the empty default model.
     */
    private static final String LOGISTICS_DETAIL = "logistics_detail";
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_logistics_state)
    TextView tvLogisticsState;
    @BindView(R.id.tv_logistics_num)
    TextView tvLogisticsNum;
    @BindView(R.id.tv_logistics_company)
    TextView tvLogisticsCompany;
    @BindView(R.id.btn_copy)
    Button btnCopy;
    @BindView(R.id.rv_logistics_trace)
    RecyclerView rvLogisticsTrace;

    /**
     * Starts as a fresh empty model and is replaced by the argument copy in onNewCreateView before
     * any view setup reads it.
     */
    private LogisicDetailModel logisticDetailModel = new LogisicDetailModel();
    private LogisicsDetailAdapter logisicsDetailAdapter;

    public LogisticsDetailFragment() {

    }


    /**
     * Use this factory instead of the constructor, since only the arguments Bundle carries the
     * model; that Bundle is kept by Android when the fragment is re-created.
     */
    public static LogisticsDetailFragment newInstance(LogisicDetailModel logisicDetailModel) {
        LogisticsDetailFragment fragment = new LogisticsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LOGISTICS_DETAIL, logisicDetailModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected View onNewCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logistics_detail, container, false);
        // Views are bound here so that initView and initRecyclerView can write into them.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // If the Bundle lacks the key, getSerializable returns null and this assignment stores
            // null.
            logisticDetailModel = (LogisicDetailModel) getArguments().getSerializable(LOGISTICS_DETAIL);
        }
        initView();
        initRecyclerView();
        return view;
    }

    /**
     * Maps deliverystatus codes "1" to "4" to in-transit, out-for-delivery, signed-for and
     * delivery-failed labels; for example "3" shows 已签收. Any other non-null code leaves status
     * empty, so the label is blank, and a null code shows the failure text instead.
     */
    private void initView() {
        String status = "";
        if (logisticDetailModel.kuaidi.result.deliverystatus != null) {
            switch (logisticDetailModel.kuaidi.result.deliverystatus) {
                case "1":
                    status = "在途中";
                    break;
                case "2":
                    status = "派件中";
                    break;
                case "3":
                    status = "已签收";
                    break;
                case "4":
                    status = "派送失败";
                    break;
            }
            tvLogisticsState.setText(status);
        } else {
            tvLogisticsState.setText("获取物流失败");
        }

        tvLogisticsNum.setText(logisticDetailModel.logisticsnumber);
        tvLogisticsCompany.setText(logisticDetailModel.logisticsname);
        // The logo request passes img1 as the key query parameter with a width of 132, and the
        // placeholder drawable shows until Picasso delivers the image.
        Picasso.with(getContext()).load("http://img.example/core/downurl.json?key=" + logisticDetailModel.img1 + "&width=132").placeholder(R.drawable.image_place_holder).into(ivLogo);

    }

    /**
     * When kuaidi.status is "0" the adapter gets the returned trace list. For any other status it
     * gets a single entry whose status text is kuaidi.msg, so the message appears in place of the
     * trace. status must be non-null because equals is called on it.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLogisticsTrace.setLayoutManager(layoutManager);
        if (logisticDetailModel.kuaidi.status.equals("0")) {
            logisicsDetailAdapter = new LogisicsDetailAdapter(logisticDetailModel.kuaidi.result.list);
        } else {
            LogisicDetailModel.KuaidiBean.ResultBean.ListBean logis = new LogisicDetailModel.KuaidiBean.ResultBean.ListBean();
            logis.status = logisticDetailModel.kuaidi.msg;
            ArrayList<LogisicDetailModel.KuaidiBean.ResultBean.ListBean> logisTraces = new ArrayList<>();
            logisTraces.add(logis);
            logisicsDetailAdapter = new LogisicsDetailAdapter(logisTraces);
        }
        // The empty view appears in the list when the adapter has no rows.
        logisicsDetailAdapter.setEmptyView(getEmptyView());
        rvLogisticsTrace.setAdapter(logisicsDetailAdapter);
    }


    @Override
    public void doSomething(boolean isCan) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Copies the tracking number as plain text through the ClipboardManager setText call, then
     * shows a short centered confirmation.
     */
    @OnClick(R.id.btn_copy)
    public void onClick() {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(logisticDetailModel.logisticsnumber);
        CustomToast.showToastCenter(getContext(),"复制成功", Toast.LENGTH_SHORT);
    }

    /**
     * Inflating against the RecyclerView's parent with attachToRoot false gives the view layout
     * params from that parent without adding it to the hierarchy.
     */
    private View getEmptyView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.logisics_detail_empty, (ViewGroup) rvLogisticsTrace.getParent(), false);
    }
}
