// Stand-in for the Baidu search SDK's SuggestionSearch: suggests places of the stand-in place list, on the main looper.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.standin.PlaceTable;
import com.baidu.standin.Searcher;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch extends Searcher<OnGetSuggestionResultListener> {

    private static final int MAX_SUGGESTIONS = 10;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the Baidu SDK, which asks its online service, this stub scans the fixed PlaceTable
     * list, keeps its first 10 matches and always returns true.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<SuggestionResult.SuggestionInfo>();
        for (PlaceTable.Place place : PlaceTable.all()) {
            if (found.size() < MAX_SUGGESTIONS && PlaceTable.matches(place, option.keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = PlaceTable.CITY;
                info.district = place.district;
                info.pt = place.location();
                found.add(info);
            }
        }
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.suggestions = found;
        }
        answer(l -> l.onGetSuggestionResult(result));
        return true;
    }
}
