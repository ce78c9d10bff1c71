package com.cyrofen.mkshop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cyrofen.mkshop.gz";
  public static final String BUILD_TYPE = "guangzhou";
  public static final String FLAVOR = "flavors_gz";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "0.0.35";
}
