// Stand-in for the Baidu search SDK's RouteStep: one leg of a route, with its length, time and drawn points.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteStep {

    /** Metres. */
    protected int distance;
    /** Seconds. */
    protected int duration;
    protected List<LatLng> wayPoints = new ArrayList<LatLng>();

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
