/*
 * Stand-in for AMap's location SDK (com.amap.api.location), which needs a device and AMap's
 * network positioning: receives the reports of an AMapLocationClient on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
