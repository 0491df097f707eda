/*
 * Stand-in for AMap's search SDK (com.amap.api.services), a client of AMap's servers, which this
 * host cannot reach: the result code of a search.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
