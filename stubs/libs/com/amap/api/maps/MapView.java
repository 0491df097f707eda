/*
 * Stand-in for AMap's map SDK (com.amap.api.maps), whose MapView is a native GL renderer that
 * cannot run on this host: a plain view holding an AMap. It draws no tiles; a tap on it goes to
 * the map (marker or map click), every touch to the map's touch listener.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public class MapView extends FrameLayout {
    private final AMap map;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.init(context);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    // There are no tiles to load or render, so creating, resuming and pausing have nothing to do.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Ends the own-location layer (the location source is deactivated) and drops the markers.
     */
    public void onDestroy() {
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
                    map.onTap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }
}
