/*
 * First level of an expandable attribute filter, with item type 0 and level 0, and
 * BoltingAttributeLevel1Item entries as its sub items; title and name are set in the constructor.
 */
package com.cyrofen.mkshop.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 属性筛选 一级
 */
public class BoltingAttributeLevel0Item extends AbstractExpandableItem<BoltingAttributeLevel1Item> implements MultiItemEntity {
    public String title;
    public String name;

    public BoltingAttributeLevel0Item(String title, String name) {
        this.title = title;
        this.name = name;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
