/*
 * Timeout values in seconds for normal and upload requests, plus a cache staleness limit.
 */
package com.zenlenix.network;

/**
 * 网络请求的一些配置信息
 */

public class NetworkConfig {
  public static final int HTTP_CONNECT_TIMEOUT = 15;
  public static final int HTTP_READ_TIMEOUT = 60;
  public static final int HTTP_WRITE_TIMEOUT = 60;

  public static final int UPLOAD_CONNECT_TIMEOUT = 15;
  public static final int UPLOAD_READ_TIMEOUT = 180;
  public static final int UPLOAD_WRITE_TIMEOUT = 180;

  /**
   * 60 * 60 * 24 * 7 = 604800 seconds, the same number RetrofitHelper writes into max-stale.
   */
  public static final long CACHE_STALE_LONG = 60 * 60 * 24 * 7L;// 缓存的7天
}
