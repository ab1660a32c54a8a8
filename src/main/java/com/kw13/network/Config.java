/*
 * Holds network constants: a cache staleness span of 604800, plus HTTP read and connect timeouts
 * of 15.
 */
package com.kw13.network;

public class Config {
    public final static long CACHE_STALE_LONG = 60 * 60 * 24 * 7;
    public final static long HTTP_READ_TIMEOUT = 15; //读取超时
    public final static long HTTP_CONNECT_TIMEOUT = 15; //连接超时
}
