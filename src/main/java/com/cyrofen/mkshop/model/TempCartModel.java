/*
 * Carries the keys and count of one cart entry; the shorter constructor leaves cartid at 0 and
 * ischeck null.
 */
package com.cyrofen.mkshop.model;

public class TempCartModel {
	public String spid;
	public int pdid;
	public int skuid;
	public int cartnumber;
	public int cartid;
	public String brid;
	public String ischeck;
	
	public TempCartModel(String spid, String brid, int pdid, int skuid, int cartnumber){
		this.spid=spid;
		this.brid=brid;
		this.pdid=pdid;
		this.skuid=skuid;
		this.cartnumber=cartnumber;
	}
	public TempCartModel(String spid, String brid, int pdid, int skuid, int cartnumber,int cartid,String ischeck){
		this.spid=spid;
		this.brid=brid;
		this.pdid=pdid;
		this.skuid=skuid;
		this.cartnumber=cartnumber;
		this.cartid=cartid;
		this.ischeck=ischeck;
	}
}
