package com.cyrofen.mkshop.model.footprint;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrofen.mkshop.me.adapter.FootPrintAdapter;

public class FootPrintProductModel implements MultiItemEntity {
    public String fid;
    public int userid;
    public String pdid;
    public String brid;
    public String pdname;
    public String pdstate;
    public String pddes;
    public int moq;
    public int stock;
    public int salecount;
    public double profit;
    public String pdunit;
    public String crdate;
    public double shprice;
    public String img1;
    public String brname;
    public boolean isSelect = false;

    @Override
    public int getItemType() {
        // Every footprint product reports view type TYPE_LEVEL_1, so an adapter showing these items
        // needs a layout registered for it.
        return FootPrintAdapter.TYPE_LEVEL_1;
    }
}
