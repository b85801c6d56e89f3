// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: builds changes of centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(MapStatusUpdate.STATUS, latLng, Float.NaN, null, null);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(MapStatusUpdate.STATUS, latLng, zoom, null, null);
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(MapStatusUpdate.STATUS, status.target, status.zoom, null,
                status.targetScreen);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(MapStatusUpdate.BOUNDS, null, Float.NaN, bounds, null);
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(MapStatusUpdate.ZOOM_BY, null, 1f, null, null);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(MapStatusUpdate.ZOOM_BY, null, -1f, null, null);
    }
}
