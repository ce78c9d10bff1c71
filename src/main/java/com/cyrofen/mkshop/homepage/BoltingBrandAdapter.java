/*
 * Binds a list of brands into item_bolting rows and marks one of them as selected by showing its
 * tick and switching its text color. The marked row is the one whose layout position equals
 * curPosition.
 */
package com.cyrofen.mkshop.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.search.BrModel;

import java.util.List;

public class BoltingBrandAdapter extends BaseQuickAdapter<BrModel, BaseViewHolder> {
    /**
     * Index of the highlighted row. It defaults to 0, so the first row starts marked; after
     * changing it, the adapter must be refreshed for the rows to redraw.
     */
    public int curPosition = 0;

    public BoltingBrandAdapter(List<BrModel> data) {
        super(R.layout.item_bolting, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BrModel selectBrandModel) {
        ImageView ivSelect = baseViewHolder.getView(R.id.iv_select);
        TextView tvBoltName = baseViewHolder.getView(R.id.tv_bolt_name);

        tvBoltName.setText(selectBrandModel.brname);
        // Both branches set visibility and color explicitly, so a recycled holder that was once
        // selected loses its tick and color.
        if (baseViewHolder.getLayoutPosition() == curPosition) {
            ivSelect.setVisibility(View.VISIBLE);
            tvBoltName.setTextColor(mContext.getResources().getColor(R.color.account_not_pass));
        } else {
            ivSelect.setVisibility(View.GONE);
            tvBoltName.setTextColor(mContext.getResources().getColor(R.color.black_1));
        }
    }
}
