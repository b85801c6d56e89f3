/*
 * Stores and reads Account rows through the database helper held by the application, and the
 * constructor makes sure the table exists before any query runs. Saving is an upsert keyed on
 * userId: a lookup decides between updating under the stored row id and inserting a fresh row,
 * whose id is then read back. getUserInfo finds the current user by the userId string the
 * application holds.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.Account;

import java.util.List;

/**
 * @Description:账户管理数据表操作
 */
public class AccountDao {
    DbHelper db;
    SmartCityApplication application;

    public AccountDao(Context context) {
        this.application = (SmartCityApplication) context
                .getApplicationContext();
        this.db = ((SmartCityApplication) context.getApplicationContext()).db;
        this.db.checkOrCreateTable(Account.class);
    }

    /**
     * Returns the userId, not the row id. After an insert, vo also carries the id read back from
     * HBIPSP_ACCOUNT, so the caller can keep using the same object.
     */
    public String saveOrUpdateAccount(Account vo) {
        Account retMap = getAccountByUserId(vo.getUserId());
        if (retMap != null) {
            vo.setId(retMap.getId());
            this.db.update(vo);
        } else {
            // The id is cleared so that the save inserts a new row instead of reusing whatever id
            // the caller set.
            vo.setId(null);
            this.db.save(vo);
            vo.setId(this.db
                    .getLastInsertId("HBIPSP_ACCOUNT"));
        }
        return vo.getUserId();
    }

    public Account getAccountByUserId(String userId) {
        Account vo = this.db.queryFrist(Account.class, ":userId = ?", userId);
        return vo;
    }

    public Account getAccountByLoginName(String loginName) {
        Account vo = this.db
                .queryFrist(Account.class, ":loginName = ?" , loginName );
        return vo;
    }

    public List<Account> getAccountList() {
        List<Account> list = this.db.queryList(Account.class,
                "1=1 order by orderNum");
        return list;
    }

    /**
     * Depends on the userId stored in the application; if no account has that id, the result is
     * null.
     */
    public Account getUserInfo() {
        Account acount = getAccountByUserId(application
                .getString("userId"));
        return acount;
    }

}
