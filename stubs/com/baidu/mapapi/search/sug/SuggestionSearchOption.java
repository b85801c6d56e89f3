// Stand-in for the Baidu search SDK's SuggestionSearchOption: the typed text to suggest for; the stand-in knows one city, so the city set is not kept.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String keyword;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        return this;
    }
}
