package com.selrarel.bestbikingroads;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selrarel.bestbikingroads.lite";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "litePrd";
  public static final int VERSION_CODE = 250100919;
  public static final String VERSION_NAME = "2.3.1";
  // Fields from product flavor: lite
  public static final String FLAVOR_lite = "lite";
  public static final boolean FULL_VERSION = false;
  // Fields from product flavor: prd
  public static final String FLAVOR_env = "prd";
}
