/*
 * List row for a brand's product: name, prices, stock, image.
 */
package com.cyrofen.mkshop.model.brand;

public class BrandProductModel {
	public int pdid;
	public String pdname;
	public double minshprice;
	public double grossprofit;
	public int stock;
	public String img1;
}
