package com.mivirix.distribution;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG = false;
  public static final String APPLICATION_ID = "com.mivirix.distribution";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.10";
  public static final boolean isDebug = false;
  public static final String hostAddress = "http://delivery.example/prod-api/";
  public static final String imageHost = "http://delivery.example";
  public static final String websocketHost = "ws://192.168.100.126:8050/";
  public static final int VERSION_CODE = 1010;
}
