package com.cyrofen.mkshop.model;

/**
 * 推荐产品得图谱
 */

public class RecommendProductModel {

    /**
     * ptnum : 2
     * rptimg : shop/recomimg/222.jpg
     * brid : 76
     * isactive : 1
     * img1 : shop/recomimg/22.gif
     * pddes : 专业,成功
     * rptsort : 4
     * rptid : 4
     * showtype : formal
     * gprrptsort : 1
     * pdname : 2222
     * rptcode : yinglizu
     * salecount : 0
     * rptname : 赢利区
     * pdid : 650
     * profit : 12.0
     * shprice : 10
     * brname : 海内外事业部
     * stock : 2092
     * moq : 1
     * ptisproduct : 0
     * pdunit : {"skuname":"规格:widthsize>69px;background-image:url('shop/goods/652/6a8ab6f6-e1c5-4506-89f4-4ee6b777f4d5.jpg');","brid":(null),"unit":"个","moq":"1"}
     */

    public int ptnum;       //商品类型 0 品牌 1 单人代购 2 拼单代购
    public String rptimg;  //栏目图片
    public String brid;
    public String isactive;
    public String pddes;
    public int rptsort; //每个栏目内部块排序 升序
    public int rptid;
    public String showtype;
    public int gprrptsort; //栏目排序， 升序
    public String pdname;
    public String rptcode; //栏目标签识别
    public int salecount;
    public String rptname;  //栏目名字
    public int pdid;
    public double profit; //ptnum=0 品牌积分 ptnum=1 代购积分 ptnum==2 拼单积分
    /**
     * An int here, while other models read shprice as a double.
     */
    public int shprice;
    public String brname;
    public int stock;
    public String img1;
    public int moq;
    public String ptisproduct;
    /**
     * Kept as a raw string, not parsed into fields.
     */
    public String pdunit;

    @Override
    public String toString() {
        // Leaves out ptisproduct and pdunit.
        return "RecommendProductModel{" +
                "ptnum=" + ptnum +
                ", rptimg='" + rptimg + '\'' +
                ", brid='" + brid + '\'' +
                ", isactive='" + isactive + '\'' +
                ", pddes='" + pddes + '\'' +
                ", rptsort=" + rptsort +
                ", rptid=" + rptid +
                ", showtype='" + showtype + '\'' +
                ", gprrptsort=" + gprrptsort +
                ", pdname='" + pdname + '\'' +
                ", rptcode='" + rptcode + '\'' +
                ", salecount=" + salecount +
                ", rptname='" + rptname + '\'' +
                ", pdid=" + pdid +
                ", profit=" + profit +
                ", shprice=" + shprice +
                ", brname='" + brname + '\'' +
                ", stock=" + stock +
                ", mod=" + moq +
                ", img1='" + img1 + '\'' +
                '}';
    }
}
