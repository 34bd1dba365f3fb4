package nl.telberel.fnvschildersapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "nl.telberel.fnvschildersapp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.2.2";
  public static final String ACF = "https://cms.example/wp-json/acf/v3";
  public static final String ENDPOINTS = "https://cms.example/wp-json/parkers/v1";
  public static final String FIREBASE_WEB_KEY = "YOUR_FIREBASE_WEB_KEY";
  public static final String JWT_ENDPOINTS = "https://cms.example/wp-json/jwt-auth/v1/token";
  public static final String TOPIC_PREPEND = "V1.";
}
