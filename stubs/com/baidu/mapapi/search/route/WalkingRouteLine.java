// Stand-in for the Baidu search SDK's WalkingRouteLine: a walking route made of straight legs.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

    WalkingRouteLine(RouteNode starting, RouteNode terminal, List<WalkingStep> allSteps) {
        super(starting, terminal, allSteps);
    }

    public static class WalkingStep extends RouteStep {

        WalkingStep(String instructions, RouteNode entrance, RouteNode exit, int distance, int duration) {
            super(instructions, entrance, exit, distance, duration);
        }
    }
}
