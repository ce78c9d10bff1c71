/*
 * A top-level product category that expands into SmallTypeModel children; ShoppingClient.pTypeList
 * copies sonList into the sub items, and both the item type and the level are 0.
 */
package com.cyrofen.mkshop.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 产品大类
 */
public class BigTypeModel extends AbstractExpandableItem<SmallTypeModel> implements MultiItemEntity {
    public boolean isSelect;
    public boolean isOpen;
    public String pptname;
    public String ppturl;
    public String pptype;
    public List<SmallTypeModel> sonList;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
