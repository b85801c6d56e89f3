// Stand-in for the Baidu search SDK's WalkingRouteLine: a walking route made of straight legs.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.Arrays;
import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

    WalkingRouteLine(RouteNode starting, RouteNode terminal, List<WalkingStep> allSteps) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps.addAll(allSteps);
        for (WalkingStep step : allSteps) {
            distance += step.getDistance();
            duration += step.getDuration();
        }
    }

    public static class WalkingStep extends RouteStep {

        private final String instructions;
        private final RouteNode entrance;
        private final RouteNode exit;

        WalkingStep(String instructions, RouteNode entrance, RouteNode exit, int distance, int duration) {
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
    }
}
