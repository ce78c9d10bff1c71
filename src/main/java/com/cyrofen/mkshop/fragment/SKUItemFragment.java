/*
 * Shows a vertical list of SKUs for one top-level spec. newInstance stores the list in arguments
 * and onCreate reads it back. onNewCreateView inflates the layout, binds rvSku and gives the list
 * to SKUAdapter, while doSomething ignores visibility changes.
 */
package com.cyrofen.mkshop.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.fragment.adapter.SKUAdapter;
import com.cyrofen.mkshop.model.SKUModel;

import java.util.ArrayList;

/**
 * 多规格商品的一个一级规格下的sku列表
 */
public class SKUItemFragment extends BaseFragment {
    private static final String SKUS = "skus";
    @BindView(R.id.rv_sku)
    RecyclerView rvSku;
    /**
     * Null if the fragment was created without arguments.
     */
    private ArrayList<SKUModel> skus;

    public static SKUItemFragment newInstance(ArrayList<SKUModel> skus) {
        SKUItemFragment fragment = new SKUItemFragment();
        Bundle args = new Bundle();
        // Storing the list in arguments lets it survive fragment recreation; each SKUModel must be
        // Serializable for this to be saved.
        args.putSerializable(SKUS, skus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            skus = (ArrayList<SKUModel>) getArguments().getSerializable(SKUS);
        }
    }

    @Override
    protected View onNewCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sku_item, container, false);
        // Binding must come before rvSku is used, since the field is null until ButterKnife.bind
        // runs.
        ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSku.setLayoutManager(manager);
        rvSku.setAdapter(new SKUAdapter(skus));
        return view;
    }

    /**
     * Left empty because this fragment does nothing when shown or hidden.
     */
    @Override
    public void doSomething(boolean isVisibleToUser) {

    }
}
