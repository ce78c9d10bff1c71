/*
 * Logistics status, message and result for an order detail.
 */
package com.cyrofen.mkshop.model;

/**
 * 订单详情 物流信息
 */
public class OrderDetailLogisticsInfoModel {
    public String status;   //0 有物流信息
    public String msg;
    public LogisicDetailModel.KuaidiBean.ResultBean result;
}
