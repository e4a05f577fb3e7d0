package com.mellerex.zsboc.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.lordeno.mellerex.marketing";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "experience";
  public static final int VERSION_CODE = 353;
  public static final String VERSION_NAME = "3.5.3";
  public static final String REQUEST_URL = "http://203.0.113.10:9010/";
}
