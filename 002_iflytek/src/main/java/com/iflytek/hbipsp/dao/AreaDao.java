/*
 * Persists HBAreaItem county records and picks the county currently in use. Each item is
 * identified by the pair dm and mc. Saving looks that pair up and either updates under the stored
 * areaId or inserts a new row. The constructor creates the table, so later queries run against an
 * existing table.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.HBAreaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 区县数据表操作
 */
public class AreaDao {

    private DbHelper db;
    private SmartCityApplication ap;

    public AreaDao(Context context) {
        this.ap = (SmartCityApplication) context.getApplicationContext();
        this.db = ap.db;
        this.db.checkOrCreateTable(HBAreaItem.class);
    }

    public HBAreaItem getCountyByValue(String value, String text) {
        HBAreaItem AreaItem = this.db.queryFrist(HBAreaItem.class,
                ":dm = ? and mc = ?", value, text);
        return AreaItem;
    }

    /**
     * areaId acts as the row key here: it is copied from the match before an update and cleared
     * before an insert.
     */
    public void saveOrUpdateCounty(HBAreaItem count) {
        if (count != null) {
            HBAreaItem vo = getCountyByValue(count.getDm(), count.getMc());

            if (vo != null) {
                count.setAreaId(vo.getAreaId());
                this.db.update(count);
            } else {
                count.setAreaId(null);
                this.db.save(count);
            }

        }
    }

    public void saveOrUpdateCounty(List<HBAreaItem> counts) {
        if ((counts != null) && (counts.size() != 0)) {
            for (HBAreaItem map : counts) {
                saveOrUpdateCounty(map);
            }
        }
    }

    /**
     * Never returns null. An empty table gives an empty list; otherwise the rows come back ordered
     * by dm.
     */
    public List<HBAreaItem> getCountyList() {
        List<HBAreaItem> counts = this.db.queryList(HBAreaItem.class, "1=1 order by dm");
        if (counts == null) {
            counts = new ArrayList<HBAreaItem>();
        }

        return counts;
    }

    /**
     * Falls back in three steps: the row whose selected is "1", else the row with the lowest dm,
     * else a new empty HBAreaItem. Callers always get an object, but it may have no fields set.
     */
    public HBAreaItem getCurrentCounty() {
        HBAreaItem county = this.db.queryFrist(HBAreaItem.class, ":selected = ?", "1");
        if (county == null) {
            county = this.db.queryFrist(HBAreaItem.class, "1=1 order by dm");
        }

        if (county == null) {
            county = new HBAreaItem();
        }

        return county;
    }

}
