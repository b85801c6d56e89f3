/*
 * Caches department transfer targets (Frdx rows) for each area and search type. A list save stamps
 * each entry with the given areaId and type, then upserts it. The lookup is narrowed by areaId
 * whenever the entry has one. Reads either return every row ordered by value or filter by both
 * type and area.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;
import android.util.Log;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.Frdx;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人/法人部门转办数据库
 */
public class GRFRTransDao {

    private DbHelper db;

    private SmartCityApplication ap;

    public GRFRTransDao(Context context) {
        this.ap = (SmartCityApplication) context.getApplicationContext();
        this.db = this.ap.db;
        this.db.checkOrCreateTable(Frdx.class);
    }

    public Frdx getTransByValue(String value, String type) {
        Frdx frdx = this.db.queryFrist(Frdx.class, ":dm = ? and searchType = ?", value, type);
        return frdx;
    }

    /**
     * dm together with searchType, and the areaId when it has one, identifies a row, so the same dm
     * can be stored once per type and area. A match lends its id to the update; otherwise id is
     * cleared and a new row is saved.
     */
    public void saveOrUpdateDept(Frdx frdx) {
        if (frdx != null) {
            // When areaId is null, the lookup uses only dm and searchType, so it can match a row
            // from any area.
            Frdx vo = frdx.getAreaId() == null ? getTransByValue(frdx.getDm(), frdx.getSearchType())
                    : this.db.queryFrist(Frdx.class, ":dm = ? and searchType = ? and areaId = ?",
                            frdx.getDm(), frdx.getSearchType(), frdx.getAreaId());

            if (vo != null) {
                frdx.setId(vo.getId());
                this.db.update(frdx);
            } else {
                frdx.setId(null);
                this.db.save(frdx);
            }

        }
    }

    /**
     * The parameter order differs from ApartmentTransDao: areaId, then type, then the list.
     * Entries are changed in place, so afterwards the caller's objects carry the new areaId and
     * searchType.
     */
    public void saveOrUpdateDept(String areaId, String type, List<Frdx> vos) {
        if ((vos != null) && (vos.size() != 0)) {
            for (Frdx map : vos) {
                map.setAreaId(areaId);
                map.setSearchType(type);
                saveOrUpdateDept(map);
            }
        }
    }

    /**
     * Never returns null; a null result from the helper becomes an empty list.
     */
    public List<Frdx> getAllTransList() {
        List<Frdx> counts = this.db.queryList(Frdx.class, "1=1 order by value");
        if (counts == null) {
            counts = new ArrayList<Frdx>();
        }

        return counts;
    }

    /**
     * A null areaId returns null without running a query. An area with no rows matching the type
     * returns an empty list.
     */
    public List<Frdx> getTransList(String areaId, String type) {
        List<Frdx> list = null;
        if (areaId == null)
            return null;
        Log.d("GRFRTransDao", "areaId =  " + areaId);
        Log.d("GRFRTransDao", "type = " + type);
        list = this.db.queryList(Frdx.class, ":searchType = ? and areaId = ?", type, areaId);
        if (list == null) {
            list = new ArrayList<Frdx>();
        }
        return list;
    }

}
