/*
 * Second-level product category shown under a BigTypeModel; item type 1 sets it apart from its
 * type-0 parent.
 */
package com.cyrofen.mkshop.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 产品小类
 */
public class SmallTypeModel implements MultiItemEntity {
    public boolean isSelect;
    public String pptname;
    public String ppturl;
    public String pptype;

    @Override
    public int getItemType() {
        return 1;
    }
}
