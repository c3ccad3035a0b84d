package com.telvoria.prijenosnice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telvoria.prijenosnice";
  public static final String BUILD_TYPE = "release";
  public static final boolean SECURITY_ENABLED = false;
  public static final int VERSION_CODE = 260305;
  public static final String VERSION_NAME = "26.3.5";
}
