// Stand-in for the Baidu search SDK's BusLineResult: a bus line search answer (the app only keeps a reference).
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.SearchResult;

public class BusLineResult extends SearchResult {
}
