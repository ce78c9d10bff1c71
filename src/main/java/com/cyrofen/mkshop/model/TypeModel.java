/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.cyrofen.mkshop.model;

public class TypeModel {
}
