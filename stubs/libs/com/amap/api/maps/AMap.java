/*
 * Stand-in for AMap's map SDK (com.amap.api.maps), a native map renderer that cannot run on this
 * host: the map behind a MapView. It keeps the camera, the markers and the listeners; camera
 * moves are reported to the camera listener on the main thread once the calls of the moment are
 * done, and taps on the view go to the marker under the finger or else to the map click listener.
 * It draws nothing.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    // Before the first move the camera shows the capital, as the real map does.
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10f);

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private MyLocationStyle myLocationStyle;

    private boolean cameraReportPending;
    private final Runnable cameraReport = new Runnable() {
        @Override
        public void run() {
            cameraReportPending = false;
            if (cameraChangeListener != null) {
                // This stub calls onCameraChange once per report, right before
                // onCameraChangeFinish. The real map calls onCameraChange repeatedly while the
                // camera is moving.
                cameraChangeListener.onCameraChange(camera);
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    };
    private CancelableCallback animationCallback;
    private Runnable animationEnd;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = update.applyTo(camera);
        reportCameraChange();
    }

    /**
     * The camera takes its new position at once; the listener and the callback hear of it when
     * the animation time is over, unless another move cancels it first.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cancelAnimation();
        camera = update.applyTo(camera);
        animationCallback = callback;
        animationEnd = new Runnable() {
            @Override
            public void run() {
                CancelableCallback finished = animationCallback;
                animationCallback = null;
                animationEnd = null;
                cameraReport.run();
                if (finished != null) {
                    finished.onFinish();
                }
            }
        };
        handler.postDelayed(animationEnd, durationMs);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        updateLocationLayer();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationLayer();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        // The style is only stored here. The real map uses it to draw the own-location marker.
        myLocationStyle = style;
    }

    int getViewWidth() {
        return mapView.getWidth();
    }

    int getViewHeight() {
        return mapView.getHeight();
    }

    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    /**
     * A tap at a point of the view: the topmost marker whose image covers it, else the map.
     */
    void onTap(float x, float y) {
        Marker hit = null;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isRemoved() && covers(marker, x, y) && (hit == null || marker.getZIndex() > hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(hit);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void destroy() {
        cancelAnimation();
        handler.removeCallbacks(cameraReport);
        cameraReportPending = false;
        myLocationEnabled = false;
        updateLocationLayer();
        clear();
    }

    private boolean covers(Marker marker, float x, float y) {
        MarkerOptions options = marker.getOptions();
        BitmapDescriptor icon = options.getIcon();
        if (icon == null || marker.getPosition() == null) {
            return false;
        }
        Point p = projection.toScreenLocation(marker.getPosition());
        float left = p.x - options.getAnchorU() * icon.getWidth();
        float top = p.y - options.getAnchorV() * icon.getHeight();
        return x >= left && x < left + icon.getWidth() && y >= top && y < top + icon.getHeight();
    }

    private void reportCameraChange() {
        if (!cameraReportPending) {
            cameraReportPending = true;
            handler.post(cameraReport);
        }
    }

    private void cancelAnimation() {
        if (animationEnd != null) {
            handler.removeCallbacks(animationEnd);
            CancelableCallback cancelled = animationCallback;
            animationCallback = null;
            animationEnd = null;
            if (cancelled != null) {
                cancelled.onCancel();
            }
        }
    }

    private void updateLocationLayer() {
        if (myLocationEnabled && locationSource != null && !locationActive) {
            locationActive = true;
            // The stand-in draws no own-location dot, so the positions handed back are not kept.
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(android.location.Location location) {
                }
            });
        } else if (!myLocationEnabled && locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }
}
