/*
 * Draws each tracking entry as a timeline row showing its status and time. Row 0 gets the finish
 * icon, larger text and the highlight colour, and later rows get the normal dot, smaller text and
 * gray tones. Both branches set every style because recycled views keep whatever the previous bind
 * left.
 */
package com.cyrofen.mkshop.order;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.LogisicDetailModel;

import java.util.List;

public class LogisicsDetailAdapter extends BaseQuickAdapter<LogisicDetailModel.KuaidiBean.ResultBean.ListBean, BaseViewHolder> {

    public LogisicsDetailAdapter(List<LogisicDetailModel.KuaidiBean.ResultBean.ListBean> data) {
        super(R.layout.item_logistics_detail, data);
    }

    @Override protected void convert(BaseViewHolder baseViewHolder, LogisicDetailModel.KuaidiBean.ResultBean.ListBean logisiclist) {

        TextView tvAcceptstation = baseViewHolder.getView(R.id.tv_acceptStation);
        baseViewHolder.setText(R.id.tv_acceptStation, logisiclist.status);
        baseViewHolder.setText(R.id.tv_acceptTime, logisiclist.time);

        // The connector line is hidden only on the last row, so with 5 entries row 4 has no line
        // below it.
        if (getData().size() - 1 == baseViewHolder.getLayoutPosition()) {
            baseViewHolder.setVisible(R.id.line, false);
        } else {
            baseViewHolder.setVisible(R.id.line, true);
        }

        // The entry at position 0, the first one in the data list, is the one highlighted.
        if (baseViewHolder.getLayoutPosition() == 0) {
            baseViewHolder.setBackgroundRes(R.id.tv_dot, R.drawable.icon_logiscs_finish);
            // The single-argument setTextSize uses sp units, giving 14sp here and 13sp for the
            // other rows.
            tvAcceptstation.setTextSize(14);
            baseViewHolder.setTextColor(R.id.tv_acceptStation, mContext.getResources().getColor(R.color.logistics_detail));
            baseViewHolder.setTextColor(R.id.tv_acceptTime, mContext.getResources().getColor(R.color.logistics_detail));

        } else {
            baseViewHolder.setBackgroundRes(R.id.tv_dot, R.drawable.timeline_dot_normal);
            tvAcceptstation.setTextSize(13);
            baseViewHolder.setTextColor(R.id.tv_acceptStation, mContext.getResources().getColor(R.color.black_4));
            baseViewHolder.setTextColor(R.id.tv_acceptTime, mContext.getResources().getColor(R.color.gray_1));
        }
    }
}
