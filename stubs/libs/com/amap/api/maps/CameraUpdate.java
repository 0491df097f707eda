/*
 * Stand-in for AMap's map SDK (com.amap.api.maps), a native map renderer that cannot run on this
 * host: a change of the camera, made by CameraUpdateFactory and applied by AMap.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    // AMap's zoom levels run from 3 (whole country) to 20 (street).
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * The camera after this change; what the change leaves out stays as it was.
     */
    CameraPosition applyTo(CameraPosition camera) {
        LatLng newTarget = target != null ? target : camera.target;
        float newZoom = zoom != null ? Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)) : camera.zoom;
        return CameraPosition.fromLatLngZoom(newTarget, newZoom);
    }
}
