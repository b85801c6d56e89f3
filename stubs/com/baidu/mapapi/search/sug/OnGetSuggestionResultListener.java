// Stand-in for the Baidu search SDK's OnGetSuggestionResultListener: receives keyword suggestions on the main looper.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
