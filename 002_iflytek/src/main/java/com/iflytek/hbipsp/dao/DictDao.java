/*
 * Stores DictInfo entries and tracks which one is selected. An entry is identified by value
 * together with text. Saving updates the matched row under its id, or clears the id and inserts.
 * getCurrentCounty picks the selected entry and has fallbacks, so it never returns null.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.DictInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典数据表操作
 */
public class DictDao {

    private DbHelper db;
    private SmartCityApplication ap;

    public DictDao(Context context) {
        this.ap = (SmartCityApplication) context.getApplicationContext();
        this.db = ap.db;
        this.db.checkOrCreateTable(DictInfo.class);
    }

    /**
     * Both value and text must match, so an entry whose text has changed is not found and gets
     * inserted as a new row.
     */
    public DictInfo getCountyByValue(String value, String text) {
        DictInfo dictInfo = this.db.queryFrist(DictInfo.class, ":value = ? and text = ?", value, text);
        return dictInfo;
    }

    public void saveOrUpdateCounty(DictInfo count) {
        if (count != null) {
            DictInfo vo = getCountyByValue(count.getValue(), count.getText());

            if (vo != null) {
                count.setId(vo.getId());
                this.db.update(count);
            } else {
                count.setId(null);
                this.db.save(count);
            }

        }
    }

    public void saveOrUpdateCounty(List<DictInfo> counts) {
        if ((counts != null) && (counts.size() != 0)) {
            for (DictInfo map : counts) {
                saveOrUpdateCounty(map);
            }
        }
    }

    /**
     * Returns an empty list rather than null when nothing is stored.
     */
    public List<DictInfo> getCountyList() {
        List<DictInfo> counts = this.db.queryList(DictInfo.class, "1=1 order by value");
        if (counts == null) {
            counts = new ArrayList<DictInfo>();
        }

        return counts;
    }

    /**
     * Example: if no row has selected "1" and rows with values 01 and 02 exist, the row with value
     * 01 is returned. With an empty table, a blank DictInfo comes back.
     */
    public DictInfo getCurrentCounty() {
        DictInfo dictInfo = this.db.queryFrist(DictInfo.class, ":selected = ?", "1");
        if (dictInfo == null) {
            dictInfo = this.db.queryFrist(DictInfo.class, "1=1 order by value");
        }

        if (dictInfo == null) {
            dictInfo = new DictInfo();
        }

        return dictInfo;
    }

}
