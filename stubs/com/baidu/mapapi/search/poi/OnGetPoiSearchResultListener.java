// Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener: receives place search results on the main looper.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
