// Stand-in for the Baidu map SDK's MarkerOptions: describes a marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;
    private float anchorX = 0.5f;
    private float anchorY = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * Ignored in this stub, so markers can never be dragged, whereas the SDK lets a draggable
     * marker be long-pressed and moved.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null) {
            throw new IllegalStateException("marker position can not be null");
        }
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.zIndex = zIndex;
        marker.anchorX = anchorX;
        marker.anchorY = anchorY;
        return marker;
    }
}
