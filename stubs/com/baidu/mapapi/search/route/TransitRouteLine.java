// Stand-in for the Baidu search SDK's TransitRouteLine: a bus route made of walking and bus steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> allSteps) {
        super(starting, terminal, allSteps);
    }

    public static class TransitStep extends RouteStep {

        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }

        private TransitRouteStepType stepType;
        private VehicleInfo vehicleInfo;

        public TransitStep() {
        }

        TransitStep(TransitRouteStepType stepType, String instructions, RouteNode entrance,
                RouteNode exit, VehicleInfo vehicleInfo, int distance, int duration) {
            super(instructions, entrance, exit, distance, duration);
            this.stepType = stepType;
            this.vehicleInfo = vehicleInfo;
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }
}
