// Stand-in for the Baidu search SDK's PoiSearch: finds places of the stand-in place list and answers on the main looper.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.standin.PlaceTable;
import com.baidu.standin.Searcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Baidu SDK, whose place searches are answered by Baidu's online service from its own
 * map data, this stub finds matches only in the local PlaceTable list.
 */
public class PoiSearch extends Searcher<OnGetPoiSearchResultListener> {

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places of the list matching the keyword (the list holds one city). */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PlaceTable.Place> found = new ArrayList<PlaceTable.Place>();
        for (PlaceTable.Place place : PlaceTable.all()) {
            if (PlaceTable.matches(place, option.keyword)) {
                found.add(place);
            }
        }
        deliver(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    /** Matching places within the radius, nearest first when asked. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PlaceTable.Place> found = new ArrayList<PlaceTable.Place>();
        if (option.location != null) {
            List<PlaceTable.Place> places = option.sortType == PoiSortType.distance_from_near_to_far
                    ? PlaceTable.byDistance(option.location) : PlaceTable.all();
            for (PlaceTable.Place place : places) {
                if (PlaceTable.matches(place, option.keyword)
                        && PlaceTable.distance(option.location, place) <= option.radius) {
                    found.add(place);
                }
            }
        }
        deliver(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    /** Matching places inside the box. */
    public boolean searchInBound(PoiBoundSearchOption option) {
        List<PlaceTable.Place> found = new ArrayList<PlaceTable.Place>();
        if (option.bound != null) {
            for (PlaceTable.Place place : PlaceTable.all()) {
                if (PlaceTable.matches(place, option.keyword)
                        && option.bound.contains(place.location())) {
                    found.add(place);
                }
            }
        }
        deliver(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final PoiDetailResult result = new PoiDetailResult();
        PlaceTable.Place place = option.uid == null ? null : PlaceTable.byUid(option.uid);
        if (place == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.name = place.name;
            result.address = place.address();
            result.location = place.location();
        }
        answer(l -> l.onGetPoiDetailResult(result));
        return true;
    }

    private static PoiResult page(List<PlaceTable.Place> found, int pageNum, int pageCapacity) {
        PoiResult result = new PoiResult();
        int capacity = pageCapacity > 0 ? pageCapacity : 10;
        int from = Math.max(0, pageNum) * capacity;
        if (from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        List<PoiInfo> pois = new ArrayList<PoiInfo>();
        for (PlaceTable.Place place : found.subList(from, Math.min(found.size(), from + capacity))) {
            PoiInfo info = new PoiInfo();
            info.uid = place.uid;
            info.name = place.name;
            info.address = place.address();
            info.location = place.location();
            pois.add(info);
        }
        result.pois = pois;
        result.suggestCities = new ArrayList<CityInfo>();
        return result;
    }

    private void deliver(final PoiResult result) {
        answer(l -> l.onGetPoiResult(result));
    }
}
