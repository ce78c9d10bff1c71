/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.cyrofen.mkshop;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.cyrofen.mkshop.gz.permission.JPUSH_MESSAGE";
  }
}
