/*
 * Home-page row types implement this so a multi-type list adapter picks layouts by TYPE1 to TYPE5.
 */
package com.cyrofen.mkshop.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 首页模型
 */

public interface HomePageInterface extends MultiItemEntity {
    int TYPE1 = 1;
    int TYPE2 = 2;
    int TYPE3 = 3;
    int TYPE4 = 4;
    int TYPE5 = 5;
}
