/*
 * Maintains CountyInfo rows keyed by their value field. A single save looks the value up, then
 * either updates under the stored id or clears the id and inserts. The list overload applies this
 * to each entry and skips null or empty lists. The table is created on construction.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.CountyInfo;

import java.util.List;

/**
 * 区县数据表操作
 */
public class CountyDao {

    private DbHelper db;
    private SmartCityApplication ap;

    public CountyDao(Context context) {
        this.ap = (SmartCityApplication) context.getApplicationContext();
        this.db = ap.db;
        this.db.checkOrCreateTable(CountyInfo.class);
    }

    public CountyInfo getCountyByValue(String value) {
        CountyInfo countyInfo = this.db.queryFrist(CountyInfo.class, ":value = ?", value);
        return countyInfo;
    }

    /**
     * A null county is ignored. Two entries with the same value collapse into one row, and the
     * later save wins.
     */
    public void saveOrUpdateCounty(CountyInfo count) {
        if (count != null) {
            CountyInfo vo = getCountyByValue(count.getValue());

            if (vo != null) {
                count.setId(vo.getId());
                this.db.update(count);
            } else {
                count.setId(null);
                this.db.save(count);
            }

        }
    }

    public void saveOrUpdateCounty(List<CountyInfo> counts) {
        if ((counts != null) && (counts.size() != 0)) {
            for (CountyInfo map : counts) {
                saveOrUpdateCounty(map);
            }
        }
    }

    /**
     * Sorted by value. Unlike the area and dictionary DAOs there is no empty-list fallback; the
     * helper's result is returned as it is.
     */
    public List<CountyInfo> getCountyList() {
        List<CountyInfo> counts = this.db.queryList(CountyInfo.class, "1=1 order by value");
        return counts;
    }

}
