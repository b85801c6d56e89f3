// Stand-in for the Baidu search SDK's GeoCoder: describes a point by the nearest places of the stand-in place list, on the main looper.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.standin.PlaceTable;
import com.baidu.standin.Searcher;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder extends Searcher<OnGetGeoCoderResultListener> {

    /** Places this close to the point are listed around it. */
    private static final double NEARBY_METRES = 1000;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The address is the nearest place's street; the places within 1 km come nearest first. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (option.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<PlaceTable.Place> places = PlaceTable.byDistance(option.location);
            PlaceTable.Place nearest = places.get(0);
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = PlaceTable.PROVINCE;
            detail.city = PlaceTable.CITY;
            detail.street = nearest.street;
            detail.streetNumber = nearest.number;
            List<PoiInfo> pois = new ArrayList<PoiInfo>();
            for (PlaceTable.Place place : places) {
                if (PlaceTable.distance(option.location, place) > NEARBY_METRES) {
                    break;
                }
                PoiInfo info = new PoiInfo();
                info.uid = place.uid;
                info.name = place.name;
                info.address = place.address();
                info.location = place.location();
                pois.add(info);
            }
            result.location = option.location;
            result.addressDetail = detail;
            result.address = detail.province + detail.city + nearest.address();
            result.poiList = pois;
        }
        answer(l -> l.onGetReverseGeoCodeResult(result));
        return true;
    }
}
