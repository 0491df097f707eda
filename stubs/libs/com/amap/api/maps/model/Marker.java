/*
 * Stand-in for AMap's map SDK (com.amap.api.maps), a native map renderer that cannot run on this
 * host: a marker on the map, made by AMap.addMarker from a copy of its options.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;

public final class Marker {
    private static float topZIndex = 0f;

    private final AMap map;
    private MarkerOptions options;
    private Object object;
    private float zIndex;
    private boolean removed;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options.copy();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    /**
     * Places the marker at a point of the map view, in pixels.
     */
    public void setPositionByPixels(int x, int y) {
        setPosition(map.getProjection().fromScreenLocation(new Point(x, y)));
    }

    public String getTitle() {
        return options.getTitle();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options.copy();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public float getZIndex() {
        return zIndex;
    }

    /**
     * Puts the marker above every other marker (drawn last, tapped first).
     */
    public void setToTop() {
        topZIndex += 1f;
        zIndex = topZIndex;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
