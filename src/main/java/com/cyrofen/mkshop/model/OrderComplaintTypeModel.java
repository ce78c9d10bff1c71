/*
 * Wraps the list of complaint types, reusing the bean defined in ComplaintsMessageModel.
 */
package com.cyrofen.mkshop.model;

import com.cyrofen.mkshop.model.memessage.ComplaintsMessageModel;

import java.util.List;

/**
 * 投诉类型
 */
public class OrderComplaintTypeModel {
    public List<ComplaintsMessageModel.OsOrderComplainTypeBean> complainType;
}
