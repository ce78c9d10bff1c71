/*
 * Carries the product, SKU, edit count and code for one order line.
 */
package com.cyrofen.mkshop.model;

public class TempOrderModel {
	public int pdid;
	public int skuid;
	public String psvalue;
	public int editnum;
	public String pdcode;
	
	public TempOrderModel(int pdid, int skuid, int editnum, String pdcode, String cartid){
		this.pdid=pdid;
		this.skuid=skuid;
		this.editnum=editnum;
		this.pdcode=pdcode;
		this.psvalue=cartid;
	}



}
