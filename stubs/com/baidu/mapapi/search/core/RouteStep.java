// Stand-in for the Baidu search SDK's RouteStep: one leg of a route, with its instructions, ends, length, time and drawn points.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteStep {

    private String instructions;
    private RouteNode entrance;
    private RouteNode exit;
    /** Metres. */
    protected int distance;
    /** Seconds. */
    protected int duration;
    protected List<LatLng> wayPoints = new ArrayList<LatLng>();

    protected RouteStep() {
    }

    /** A straight leg from the entrance to the exit. */
    protected RouteStep(String instructions, RouteNode entrance, RouteNode exit, int distance, int duration) {
        this.instructions = instructions;
        this.entrance = entrance;
        this.exit = exit;
        this.distance = distance;
        this.duration = duration;
        this.wayPoints.addAll(Arrays.<LatLng>asList(entrance.getLocation(), exit.getLocation()));
    }

    public String getInstructions() {
        return instructions;
    }

    public RouteNode getEntrance() {
        return entrance;
    }

    public RouteNode getExit() {
        return exit;
    }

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
