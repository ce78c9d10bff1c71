/*
 * One attribute value; PaModel.getName includes its paname only when isChecked is true.
 */
package com.cyrofen.mkshop.model.search;

import java.io.Serializable;

/**
 * 筛选 属性值
 */
public class SuperPaModel implements Serializable {
    public int pavid;
    public String paname;
    public boolean isChecked = false;
}
