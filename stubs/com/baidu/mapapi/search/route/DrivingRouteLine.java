// Stand-in for the Baidu search SDK's DrivingRouteLine: a driving route made of straight legs.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> allSteps) {
        super(starting, terminal, allSteps);
    }

    public static class DrivingStep extends RouteStep {

        DrivingStep(String instructions, RouteNode entrance, RouteNode exit, int distance, int duration) {
            super(instructions, entrance, exit, distance, duration);
        }
    }
}
