// Stand-in for the Baidu search SDK's RouteLine: a planned route, its steps, length and time.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {

    protected RouteNode starting;
    protected RouteNode terminal;
    protected List<T> steps = new ArrayList<T>();
    /** Metres. */
    protected int distance;
    /** Seconds. */
    protected int duration;

    /** A route along the steps; its length and time are theirs summed. */
    protected RouteLine(RouteNode starting, RouteNode terminal, List<T> allSteps) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps.addAll(allSteps);
        for (T step : allSteps) {
            distance += step.getDistance();
            duration += step.getDuration();
        }
    }

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }
}
