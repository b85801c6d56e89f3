/*
 * Stores Account rows in the app-wide DbHelper and reads them back by userId, by login name, or as
 * a list ordered by xgsj. Save-or-update uses userId to decide between update and insert. The
 * constructor must run first: it takes the shared database from the application and makes sure the
 * table exists.
 */
package com.iflytek.oshall.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.oshall.domain.Account;

import java.util.List;

/**
 * @ClassName: AccountDao
 * 
 */
public class AccountDao {
	DbHelper db;

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 */
	public AccountDao(Context ctx) {
		this.db = ((SmartCityApplication) ctx.getApplicationContext()).db;
		db.checkOrCreateTable(Account.class);
	}

	// ///Dao Methods//////////
	public String saveOrUpdateAccount(Account vo) {
		// userId, not the row id, decides between update and insert; a match lends its row id so
		// the update hits that row.
		Account a = getAccountByID(vo.getUserId());

		if (a != null) {
			vo.setId(a.getId());
			db.update(vo);
		} else {
			vo.setId(null);
			db.save(vo);
			// After the insert, the new row id is read back from OSHALL_ACCOUNT so vo carries its
			// key.
			vo.setId(db.getLastInsertId("OSHALL_ACCOUNT"));
		}
		return vo.getUserId();
	}

	public Account getAccountByID(String userId) {
		Account vo = db.queryFrist(Account.class,
				":userId = ?", userId);
		return vo;
	}
	public Account getAccountByLoginName(String loginName) {
		Account vo = db.queryFrist(Account.class,
				":loginName = ?", loginName);
		return vo;
	}
	public List<Account> getAccountList() {
		List<Account> list = db.queryList(Account.class,
				"1=1 order by xgsj");
		return list;
	}
	public boolean deleteAccountByID(String id) {
		boolean ishas = false;
		try {
			// Deletes by the row id column, not userId; true means no exception was thrown, even
			// if no row matched.
			db.getDb().execSQL("delete from OSHALL_ACCOUNT where id = ?", new Object[]{id});
			ishas = true;
		} catch (Exception e) {
			ishas = false;
		}
		return ishas;
	}
}
