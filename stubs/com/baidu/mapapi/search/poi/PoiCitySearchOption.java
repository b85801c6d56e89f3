// Stand-in for the Baidu search SDK's PoiCitySearchOption: a keyword search; the stand-in knows one city, so the city set is not kept.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String keyword;
    int pageNum;
    int pageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }
}
