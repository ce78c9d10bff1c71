/*
 * Holds a user's identity and contact fields, plus the linked store in glShop, and is Serializable
 * with it. getUserface falls back to a fixed default URL whenever userface is null or empty.
 */
package com.cyrofen.mkshop.model;

import java.io.Serializable;

//用户模型
public class UserModel implements Serializable {
    public String devid;
    public int appid;
    public String appname;
    public String userid;
    public String name;   //姓名
    public String thrid;
    public String userface;
    public String thrState;
    public String agmobile;
    public String agcontact;
    public String agmail;
    public String agtelphone;
    public String agname;

    public ShopModel glShop;

    public String getUserface(){
        if(userface == null){
            return "http://test.com";
        }else{
            if (userface.isEmpty()){
                return "http://test.com";
            }else {
                return userface;
            }
        }
    }
}
