// Stand-in for the Baidu search SDK's TransitRoutePlanOption: start and end of a transit route search; the stand-in knows one city, so the city set is not kept.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
