// Stand-in for the Baidu map SDK's BaiduMap: keeps the stand-in map's overlays, status, location data and listeners.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.standin.MainThread;
import com.baidu.standin.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView view;
    final List<Overlay> overlays = new ArrayList<Overlay>();
    LatLng target = new LatLng(PlaceTable.CENTER_LAT, PlaceTable.CENTER_LNG);
    float zoom = 12f;
    Point targetScreen;
    boolean myLocationEnabled;
    MyLocationData locationData;
    MyLocationConfiguration locationConfig;
    InfoWindow infoWindow;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private OnMapClickListener clickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        view.invalidate();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.showInfoView(window.view);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.hideInfoView(infoWindow.view);
            infoWindow = null;
        }
    }

    public MapStatus getMapStatus() {
        int w = view.mapWidth();
        int h = view.mapHeight();
        LatLngBounds bound = new LatLngBounds.Builder().include(fromScreen(0, 0))
                .include(fromScreen(w, h)).build();
        return new MapStatus(target, zoom, targetScreen, bound);
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Same as setMapStatus here: the update is applied at once with no animation, and the
        // listener gets start, change and finish together in one posted call. The SDK's BaiduMap
        // animates the move and reports progress while it runs.
        change(update);
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    /** A following configuration moves the map to each new position. */
    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (data != null && locationConfig != null
                && locationConfig.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            change(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfig = configuration;
        view.invalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    // ---- the stand-in's own workings: status changes, projection, taps and drags ----

    /** Applies the update now and tells the status listener afterwards, as a finished move. */
    private void change(MapStatusUpdate update) {
        apply(update);
        final MapStatus status = getMapStatus();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    private void apply(MapStatusUpdate update) {
        switch (update.kind) {
            case MapStatusUpdate.ZOOM_BY:
                zoom = clampZoom(zoom + update.zoom);
                break;
            case MapStatusUpdate.BOUNDS:
                if (update.bounds != null) {
                    fitBounds(update.bounds);
                }
                break;
            default:
                if (update.target != null) {
                    target = update.target;
                }
                if (!Float.isNaN(update.zoom)) {
                    zoom = clampZoom(update.zoom);
                }
                if (update.targetScreen != null) {
                    targetScreen = update.targetScreen;
                }
                break;
        }
        view.requestLayout();
        view.invalidate();
    }

    private void fitBounds(LatLngBounds bounds) {
        target = bounds.getCenter();
        targetScreen = null;
        double dx = worldX(bounds.northeast.longitude, 0) - worldX(bounds.southwest.longitude, 0);
        double dy = worldY(bounds.southwest.latitude, 0) - worldY(bounds.northeast.latitude, 0);
        double scale = Double.MAX_VALUE;
        if (dx > 0) {
            scale = Math.min(scale, view.mapWidth() * 0.8 / dx);
        }
        if (dy > 0) {
            scale = Math.min(scale, view.mapHeight() * 0.8 / dy);
        }
        if (scale != Double.MAX_VALUE) {
            zoom = clampZoom((float) Math.floor(Math.log(scale) / Math.log(2) * 10) / 10f);
        }
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    /** Web Mercator world pixel of a longitude at a zoom level (tiles of 256 dp). */
    double worldX(double longitude, float atZoom) {
        return (longitude + 180) / 360 * worldSize(atZoom);
    }

    double worldY(double latitude, float atZoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize(atZoom);
    }

    private double worldSize(float atZoom) {
        return 256 * view.density() * Math.pow(2, atZoom);
    }

    private PointF centre() {
        if (targetScreen != null) {
            return new PointF(targetScreen.x, targetScreen.y);
        }
        return new PointF(view.mapWidth() / 2f, view.mapHeight() / 2f);
    }

    PointF toScreen(LatLng point) {
        PointF c = centre();
        return new PointF((float) (worldX(point.longitude, zoom) - worldX(target.longitude, zoom) + c.x),
                (float) (worldY(point.latitude, zoom) - worldY(target.latitude, zoom) + c.y));
    }

    LatLng fromScreen(float x, float y) {
        PointF c = centre();
        double size = worldSize(zoom);
        double wx = worldX(target.longitude, zoom) + x - c.x;
        double wy = worldY(target.latitude, zoom) + y - c.y;
        double lng = wx / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * wy / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    void dragStart() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(getMapStatus());
        }
    }

    /** Moves the map so that its content follows the finger by (dx, dy) pixels. */
    void dragBy(float dx, float dy) {
        PointF c = centre();
        target = fromScreen(c.x - dx, c.y - dy);
        view.requestLayout();
        view.invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(getMapStatus());
        }
    }

    void dragEnd() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    /** A tap goes to the marker under it, else to a labelled place, else to the map. */
    void tap(float x, float y) {
        Marker marker = view.markerAt(x, y);
        if (marker != null) {
            if (markerListener != null) {
                markerListener.onMarkerClick(marker);
            }
            return;
        }
        if (clickListener == null) {
            return;
        }
        PlaceTable.Place place = view.placeAt(x, y);
        if (place != null) {
            clickListener.onMapPoiClick(new MapPoi(place.name, place.location()));
        } else {
            clickListener.onMapClick(fromScreen(x, y));
        }
    }
}
