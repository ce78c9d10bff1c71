/*
 * Keeps process-wide state in one eagerly created instance: string key constants, a lazily created
 * ShopModel and the logged-in UserModel. The user is cached in memory and mirrored to an
 * internal-storage file named by USER, read back on the first getUserModel call and written by
 * setUserModel or save2internal.
 */
package com.cyrofen.mkshop.model;

import android.content.Context;

import com.cyrofen.mkshop.util.AndroidFileUtil;

import java.io.File;

/**
 * 全局变量
 */

public class GlobalModel {

    public static final String SCHEMA = "mk://";
    public static final String SETTING = "setting";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String ISFIRST = "isfirst";    //判断欢迎页
    public static final String ISENTER = "isenter";    //判断进入主页
    public static final String CARTNUM = "cartnum";    //商城购物车数量
    public static final String SEARCH_HISTORY = "history";
    private static GlobalModel ourInstance = new GlobalModel();
    private ShopModel shopModel;
    private UserModel userModel;

    private GlobalModel() {
    }

    public static GlobalModel getInstance() {
        return ourInstance;
    }

    /**
     * Creates an empty ShopModel on first request, so callers always get a non-null instance.
     */
    public ShopModel getShopModel() {
        if (shopModel == null) {
            shopModel = new ShopModel();
        }
        return shopModel;
    }

    public UserModel getUserModel(Context context) {
        // With nothing held in memory, this reads the user stored in the internal file named by
        // USER and keeps it in memory.
        if (userModel == null) {
            File internalStorageFile = AndroidFileUtil.getInternalStorageFile(context, USER);
            userModel = (UserModel) AndroidFileUtil.readObject(internalStorageFile);
            // If the file read yields null, the field stays null and the next call reads the file
            // again.
            return userModel;
        } else {
            return userModel;
        }
    }

    public void setUserModel(Context context,UserModel userModel) {
        this.userModel = userModel;
        File internalStorageFile = AndroidFileUtil.getInternalStorageFile(context, USER);
        AndroidFileUtil.writeObject(internalStorageFile, userModel);
    }

    private static final String USER = "user";

    /**
     * Writes only when a user is held, so calling it before any user is loaded leaves the stored
     * file as it is.
     */
    public void save2internal(Context context) {
        if (this.userModel != null) {
            File internalStorageFile = AndroidFileUtil.getInternalStorageFile(context, USER);
            AndroidFileUtil.writeObject(internalStorageFile, userModel);
        }
    }
}
