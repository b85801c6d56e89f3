// Stand-in for the Baidu map SDK's MapStatusUpdate: one change of centre and/or zoom for the stand-in map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    static final int STATUS = 0;
    static final int ZOOM_BY = 1;
    static final int BOUNDS = 2;

    final int kind;
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final android.graphics.Point targetScreen;

    MapStatusUpdate(int kind, LatLng target, float zoom, LatLngBounds bounds,
            android.graphics.Point targetScreen) {
        this.kind = kind;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.targetScreen = targetScreen;
    }
}
