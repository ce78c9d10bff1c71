/*
 * One cart line for a single SKU: its spec labels, prices, stock and a count of packs of moq
 * units. addCart and subCart move that count by one inside the limit stock/moq and set two flags
 * the view reads to enable or disable its plus and minus buttons.
 */
package com.cyrofen.mkshop.model;

public class ShopCartSkuModel {

    public String brid;
    public String bdid;
    public String bdname;
    public float bdprice;
    public float postage;
    public float farpostage;
    public String ischeck= "0";//是否选中
    public int skunum;

    public int pdid;
    public String pdstate;//商品状态（0.正常，1为已下架，2为已删除）
    public String isshow;//商品SKU显示（0.新品，1.推荐）
    public String pdunit;//商品类型
    public String pdname;
    public String pddes;
    public String skuModel;//sku模板值
    public String pdcode;//条码
    public String spid;
    public int skuid;
    public float agprice;
    public float pfprice;
    public float shprice;
    public int stock;
    public int psfid;
    public int psfid2;
    public String psfname;
    public String psfname2;
    public String psvalue;
    public String psvalue2;
    public int salecount;
    public int moq;//最小起订数
    public String img1;

    public int cartid;
    public int cartnumber;//购买数量
    /** 用于按钮变色显示*/
    public boolean subCanClick=true;
    public boolean addCanClick=true;

    public double skupostage;//sku运费
    public double skutotalprice;//sku总价，依据购买数量

    /**
     * Joins up to two "name:value" specs, such as "weight:10g,bags:10" (the comma appears only
     * when the second spec is present), and returns "无规格" when neither name is set.
     */
    public String getMode(){
        String mode="";
        if (psfname!=null&&!psfname.isEmpty()){
            mode+= psfname+ ":"+psvalue;
        }
        if (psfname2 != null && !psfname2.isEmpty()) {
            mode+=  "," +psfname2+":"+psvalue2;
        }
        if (mode.isEmpty()){
            mode="无规格";
        }
        return mode;
    }

    public void addCart(){
        // Integer division gives whole packs left: stock 25 with moq 10 gives 2, so cartnumber 1
        // goes to 2, and addCanClick turns false.
        int canUserCount= stock/moq;
        if (cartnumber>=canUserCount){
            cartnumber=canUserCount;
        }else{
            cartnumber++;
        }
        // Minus stays enabled after an add unless no whole pack is in stock.
        if (canUserCount==0){
            subCanClick=false;
        }else{
            subCanClick=true;
        }if (cartnumber>=canUserCount){
            addCanClick=false;
        }else{
            addCanClick=true;
        }
    }
    public void subCart(){
        int canUserCount= stock/moq;
        // A count above the stock limit is clamped rather than lowered: cap 2 with cartnumber 3
        // ends at 2. A count below 1 is held at 0.
        if (cartnumber>canUserCount){
            cartnumber=canUserCount;
        }else if (cartnumber<1){
            cartnumber=0;
        }else{
            cartnumber--;
        }
        if (canUserCount==0){
            addCanClick=false;
        }else{
            addCanClick=true;
        }if (cartnumber==0){
            subCanClick=false;
        }else{
            subCanClick=true;
        }
    }

    public int getBuyCount(){
        return cartnumber;
    }

}
