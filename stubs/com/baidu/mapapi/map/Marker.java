// Stand-in for the Baidu map SDK's Marker: an icon at a point of the stand-in map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1f;

    public LatLng getPosition() {
        return position;
    }
}
