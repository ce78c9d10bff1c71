/*
 * Holds a store's account and registration fields and is Serializable so it can be passed as a
 * whole. getStatus turns the numeric spstate code into a status label, and getSimpleName picks a
 * display name.
 */
package com.cyrofen.mkshop.model;

import java.io.Serializable;

//门店模型（用户的门店等级模型）
@SuppressWarnings("CanBeFinal")
public class ShopModel implements Serializable{
    public String spid;//		门店ID
    public String spcode;
    public String spname;
    public String aginvitecode;
    public String spcompany;
    public String spaddress;
    public String spmobile;
    public String spcontact;
    public String spinvoice;
    public String password;
    public int userid;
    public String agprovincename;
    public String agprovincecode;
    public String agareaname;
    public String agareacode;
    public String spstate;//门店状态，对应getStatus中的下标
    public String spregdate;
    public String userface;
    public String spareaname;
    public String spareacode;
    public String splicense;
    public String splicenseurl;
    public String auditremark;


    public String getStatus(){
        String[] title={"",
                "审核通过",
                "审核中",
                "审核中",
                "冻洁",
                "审核未通过",
                "审核未通过"};
        // A spstate that is null or not a number leaves index at 0, which gives the empty label.
        int index=0;
        try{
            index=Integer.parseInt(spstate);
        }catch(NumberFormatException ignored){
        }
        // Codes 1 to 6 map to labels; 2 and 3 share one label, and so do 5 and 6.
        return title[index];
    }

    public String getSimpleName(){
        // Falls back to spid when spname is null or empty.
        if(spname != null && !spname.isEmpty()){
            return spname;
        }else{
            return spid;
        }
    }
}
