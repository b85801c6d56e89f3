// Stand-in for mobileXCorebusiness' BaseBusApplication: the app's Application base holding the DbHelper the DAOs use.
package com.iflytek.mobileXCorebusiness.base.application;

import com.iflytek.android.framework.base.BaseApplication;
import com.iflytek.android.framework.db.DbHelper;

public class BaseBusApplication extends BaseApplication {

    public DbHelper db;
}
