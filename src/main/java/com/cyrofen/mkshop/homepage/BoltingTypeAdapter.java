/*
 * Binds a list of product types into item_bolting rows, showing each ptname, and highlights the
 * single row whose layout position equals curPosition with a tick and a different text color.
 */
package com.cyrofen.mkshop.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.search.PtModel;

import java.util.List;

public class BoltingTypeAdapter extends BaseQuickAdapter<PtModel, BaseViewHolder> {
    /**
     * Highlighted row index, starting at 0 so the first type is marked. Rows only reflect a new
     * value after they are rebound.
     */
    public int curPosition = 0;

    public BoltingTypeAdapter(List<PtModel> data) {
        super(R.layout.item_bolting, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PtModel ptModel) {
        ImageView ivSelect = baseViewHolder.getView(R.id.iv_select);
        TextView tvBoltName = baseViewHolder.getView(R.id.tv_bolt_name);
        tvBoltName.setText(ptModel.ptname);
        // Setting both states in every call keeps reused holders from showing a stale tick or
        // color.
        if (baseViewHolder.getLayoutPosition() == curPosition) {
            ivSelect.setVisibility(View.VISIBLE);
            tvBoltName.setTextColor(mContext.getResources().getColor(R.color.account_not_pass));
        } else {
            ivSelect.setVisibility(View.GONE);
            tvBoltName.setTextColor(mContext.getResources().getColor(R.color.black_1));
        }
    }
}
