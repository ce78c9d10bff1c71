/*
 * Category list that mixes big categories (view type 0, BigTypeModel) and small ones (view type 1,
 * SmallTypeModel), each showing its pptname. Because convert casts by view type, each item's type
 * must match its class.
 */
package com.cyrofen.mkshop.main.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.BigTypeModel;
import com.cyrofen.mkshop.model.SmallTypeModel;

import java.util.List;

/**
 * 分类列表：0 大类，1 小类
 */
public class TypeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Public click state that the adapter itself neither reads nor writes. lastClickPos starts at
     * -1, meaning no click has been recorded.
     */
    public BigTypeModel lastClickItem;
    public int lastClickPos = -1;

    public TypeAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_big_type);
        addItemType(1, R.layout.item_small_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_big_type, ((BigTypeModel) item).pptname);
                break;
            case 1:
                helper.setText(R.id.tv_small_type, ((SmallTypeModel) item).pptname);
                break;
        }
    }
}
