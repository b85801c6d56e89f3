// Stand-in for the Baidu search SDK's RoutePlanSearch: plans plain walking, driving and bus routes over the stand-in place list, answering on the main looper.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.standin.PlaceTable;
import com.baidu.standin.Searcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike the Baidu SDK, which plans routes along real roads and bus lines from Baidu's online
 * data, this stub builds them from straight legs, fixed speeds and the local PlaceTable list, so
 * lengths, times, stops and fares are computed here, not looked up.
 */
public class RoutePlanSearch extends Searcher<OnGetRoutePlanResultListener> {

    private static final double WALK_SPEED = 1.2;   // m/s
    private static final double BUS_SPEED = 5.5;    // m/s
    private static final double CAR_SPEED = 8.3;    // m/s
    private static final int BUS_WAIT = 180;        // s at the stop
    private static final double BUS_STOP_GAP = 600; // m between stops
    /**
     * The SDK reports each line's own fare; in this stub every ride costs this same amount.
     */
    private static final int BUS_FARE = 2;
    private static final double TOO_NEAR = 500;     // m: closer than this needs no bus
    private static final double OTHER_CITY = 60000; // m: farther than this leaves the city
    /**
     * The SDK names the city's actual bus lines; these three names are fixed, which also caps a
     * transit result at three plans.
     */
    private static final String[] BUS_LINES = {"1路", "8路", "16路"};
    private static final int STOP_CHOICES = 4;      // nearest places tried as stops at each end

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Up to three plans, quickest first: walk to a stop near the start, ride to a stop near the
     * end, walk on. The stops are the known places.
     */
    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        LatLng from = point(option.from);
        LatLng to = point(option.to);
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else if (DistanceUtil.getDistance(from, to) < TOO_NEAR) {
            result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
        } else if (DistanceUtil.getDistance(from, to) > OTHER_CITY) {
            result.error = SearchResult.ERRORNO.NOT_SUPPORT_BUS_2CITY;
        } else {
            List<TransitRouteLine> lines = transitLines(from, to);
            if (lines.isEmpty()) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            } else {
                result.lines = lines;
            }
        }
        answer(l -> l.onGetTransitRouteResult(result));
        return true;
    }

    /** The quickest rides between the places nearest to each end, as walk-ride-walk routes. */
    private static List<TransitRouteLine> transitLines(LatLng from, LatLng to) {
        double straight = DistanceUtil.getDistance(from, to);
        List<PlaceTable.Place> ons = PlaceTable.byDistance(from).subList(0, STOP_CHOICES);
        List<PlaceTable.Place> offs = PlaceTable.byDistance(to).subList(0, STOP_CHOICES);
        List<double[]> plans = new ArrayList<double[]>();
        for (int i = 0; i < ons.size(); i++) {
            for (int j = 0; j < offs.size(); j++) {
                LatLng on = ons.get(i).location();
                LatLng off = offs.get(j).location();
                double walk = pathLength(from, on) + pathLength(off, to);
                double ride = pathLength(on, off);
                if (ons.get(i) == offs.get(j) || DistanceUtil.getDistance(on, off) < TOO_NEAR
                        || walk >= straight) {
                    continue;
                }
                plans.add(new double[]{walk / WALK_SPEED + ride / BUS_SPEED + BUS_WAIT, i, j});
            }
        }
        Collections.sort(plans, new Comparator<double[]>() {
            @Override
            public int compare(double[] a, double[] b) {
                return Double.compare(a[0], b[0]);
            }
        });
        List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
        for (int k = 0; k < plans.size() && k < BUS_LINES.length; k++) {
            PlaceTable.Place on = ons.get((int) plans.get(k)[1]);
            PlaceTable.Place off = offs.get((int) plans.get(k)[2]);
            RouteNode start = new RouteNode("起点", from);
            RouteNode end = new RouteNode("终点", to);
            RouteNode onStop = new RouteNode(on.name, on.location());
            RouteNode offStop = new RouteNode(off.name, off.location());
            List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
            int walkIn = pathLength(from, on.location());
            if (walkIn >= 1) {
                steps.add(new TransitRouteLine.TransitStep(
                        TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING,
                        "步行" + walkIn + "米,到达" + on.name, start, onStop, null,
                        walkIn, (int) (walkIn / WALK_SPEED)));
            }
            int rideLength = pathLength(on.location(), off.location());
            int stops = Math.max(1, (int) Math.round(rideLength / BUS_STOP_GAP));
            steps.add(new TransitRouteLine.TransitStep(
                    TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE,
                    "乘坐" + BUS_LINES[k] + ",经过" + stops + "站,到达" + off.name, onStop, offStop,
                    new VehicleInfo(BUS_LINES[k], stops, BUS_FARE, BUS_FARE),
                    rideLength, (int) (rideLength / BUS_SPEED) + BUS_WAIT));
            int walkOut = pathLength(off.location(), to);
            if (walkOut >= 1) {
                steps.add(new TransitRouteLine.TransitStep(
                        TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING,
                        "步行" + walkOut + "米,到达终点", offStop, end, null,
                        walkOut, (int) (walkOut / WALK_SPEED)));
            }
            lines.add(new TransitRouteLine(start, end, steps));
        }
        return lines;
    }

    /** One route along two straight legs: first east or west, then north or south. */
    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        LatLng from = point(option.from);
        LatLng to = point(option.to);
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else if (DistanceUtil.getDistance(from, to) < 1) {
            result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
        } else {
            List<WalkingRouteLine> lines = new ArrayList<WalkingRouteLine>();
            lines.add(new WalkingRouteLine(new RouteNode("起点", from), new RouteNode("终点", to),
                    legs(from, to, "步行", WALK_SPEED, WalkingRouteLine.WalkingStep::new)));
            result.lines = lines;
        }
        answer(l -> l.onGetWalkingRouteResult(result));
        return true;
    }

    /** One route along the same two legs as walking, at driving speed. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        LatLng from = point(option.from);
        LatLng to = point(option.to);
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else if (DistanceUtil.getDistance(from, to) < 1) {
            result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
        } else {
            List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
            lines.add(new DrivingRouteLine(new RouteNode("起点", from), new RouteNode("终点", to),
                    legs(from, to, "行驶", CAR_SPEED, DrivingRouteLine.DrivingStep::new)));
            result.lines = lines;
        }
        answer(l -> l.onGetDrivingRouteResult(result));
        return true;
    }

    /** A step of a walking or driving route: its instructions, ends, length (m) and time (s). */
    private interface Leg<S> {
        S make(String instructions, RouteNode entrance, RouteNode exit, int distance, int duration);
    }

    /** The steps along the two-leg path, each told as "along a street, heading, moving (verb) so many metres". */
    private static <S> List<S> legs(LatLng from, LatLng to, String verb, double speed, Leg<S> leg) {
        List<S> steps = new ArrayList<S>();
        List<LatLng> points = path(from, to);
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            int length = (int) Math.round(DistanceUtil.getDistance(a, b));
            String text = "沿" + street(a, b) + heading(a, b) + verb + length + "米"
                    + (i + 2 == points.size() ? ",到达终点" : "");
            steps.add(leg.make(text, new RouteNode(null, a), new RouteNode(null, b), length, (int) (length / speed)));
        }
        return steps;
    }

    private static LatLng point(PlanNode node) {
        return node == null ? null : node.location;
    }

    /** Start, the corner (start latitude, end longitude) when both legs are real, and end. */
    private static List<LatLng> path(LatLng from, LatLng to) {
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(from);
        LatLng corner = new LatLng(from.latitude, to.longitude);
        if (DistanceUtil.getDistance(from, corner) >= 1 && DistanceUtil.getDistance(corner, to) >= 1) {
            points.add(corner);
        }
        points.add(to);
        return points;
    }

    private static int pathLength(LatLng from, LatLng to) {
        List<LatLng> points = path(from, to);
        double length = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            length += DistanceUtil.getDistance(points.get(i), points.get(i + 1));
        }
        return (int) Math.round(length);
    }

    private static String heading(LatLng a, LatLng b) {
        double north = b.latitude - a.latitude;
        double east = b.longitude - a.longitude;
        if (Math.abs(east) >= Math.abs(north)) {
            return east >= 0 ? "向东" : "向西";
        }
        return north >= 0 ? "向北" : "向南";
    }

    /** The street of the place nearest to the middle of the leg. */
    private static String street(LatLng a, LatLng b) {
        LatLng middle = new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
        return PlaceTable.nearest(middle).street;
    }
}
