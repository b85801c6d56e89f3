/*
 * Keeps Dept records, grouped by area, in the shared database, and creates the table on
 * construction. Rows are matched by their dm code. A list save stamps each entry with the given
 * areaId and then upserts it, reusing the stored did when that dm already exists. Reads filter by
 * areaId.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.Dept;

import java.util.ArrayList;
import java.util.List;

/**
 * 涉及转办数据库
 */
public class ApartmentTransDao {

    private DbHelper db;

    private SmartCityApplication ap;

    public ApartmentTransDao(Context context) {
        this.ap = (SmartCityApplication) context.getApplicationContext();
        this.db = this.ap.db;
        this.db.checkOrCreateTable(Dept.class);
    }

    public Dept getTransByValue(String value) {
        Dept dictInfo = this.db.queryFrist(Dept.class, ":dm = ?", value);
        return dictInfo;
    }

    /**
     * The match is on dm alone. If the same dm is saved for another area, the existing row is
     * updated under its did and takes the new areaId; no second row is added.
     */
    public void saveOrUpdateDept(Dept count) {
        if (count != null) {
            Dept vo = getTransByValue(count.getDm());

            if (vo != null) {
                count.setDid(vo.getDid());
                this.db.update(count);
            } else {
                count.setDid(null);
                this.db.save(count);
            }

        }
    }

    public void saveOrUpdateDept(List<Dept> vos, String areaId) {
        if ((vos != null) && (vos.size() != 0)) {
            for (Dept map : vos) {
                map.setAreaId(areaId);
                saveOrUpdateDept(map);
            }
        }
    }

    /**
     * A null areaId gives null, while an area with no rows gives an empty list, so callers must
     * tell the two cases apart.
     */
    public List<Dept> getAllTransList(String areaId) {
        List<Dept> list = null;
        if (areaId == null)
            return null;
        list = this.db.queryList(Dept.class, ":areaId = ?", areaId);
        if (list == null) {
            list = new ArrayList<Dept>();
        }
        return list;
    }

}
