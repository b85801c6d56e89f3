// Stand-in for the iFlytek framework's DBHelpListener: told when DbHelper.init creates or upgrades the database.
package com.iflytek.android.framework.db;

public interface DBHelpListener {

    void onCreate();

    void onUpGradeBefore();

    void onUpGradeOver();
}
