// Stand-in for the Baidu search SDK's TransitRouteLine: a bus route made of walking and bus steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.Arrays;
import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> allSteps) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps.addAll(allSteps);
        for (TransitStep step : allSteps) {
            distance += step.getDistance();
            duration += step.getDuration();
        }
    }

    public static class TransitStep extends RouteStep {

        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }

        private TransitRouteStepType stepType;
        private String instructions;
        private RouteNode entrance;
        private RouteNode exit;
        private VehicleInfo vehicleInfo;

        public TransitStep() {
        }

        TransitStep(TransitRouteStepType stepType, String instructions, RouteNode entrance,
                RouteNode exit, VehicleInfo vehicleInfo, int distance, int duration) {
            this.stepType = stepType;
            this.instructions = instructions;
            this.entrance = entrance;
            this.exit = exit;
            this.vehicleInfo = vehicleInfo;
            this.distance = distance;
            this.duration = duration;
            this.wayPoints.addAll(Arrays.<LatLng>asList(entrance.getLocation(), exit.getLocation()));
        }

        public TransitRouteStepType getStepType() {
            return stepType;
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

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }
}
