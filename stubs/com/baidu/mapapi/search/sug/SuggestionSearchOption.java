// Stand-in for the Baidu search SDK's SuggestionSearchOption: the typed text and the city to suggest in.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
