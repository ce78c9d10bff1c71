/*
 * List row for a product: name, lowest shprice, brand, stock, image.
 */
package com.cyrofen.mkshop.model;

public class TypeProductModel {

	public int pdid;
	public String pdname;
	public double minshprice;
	public String brname;
	public int stock;
	public String img1;

}
