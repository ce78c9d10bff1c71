/*
 * Second-level attribute filter entry holding only a name; item type 1 sets it apart from the
 * type-0 headers.
 */
package com.cyrofen.mkshop.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 属性筛选 二级
 */
public class BoltingAttributeLevel1Item implements MultiItemEntity {
    public String name;

    public BoltingAttributeLevel1Item(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
