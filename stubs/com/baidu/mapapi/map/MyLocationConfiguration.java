// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the stand-in map shows the device position.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
            BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
