// Stand-in for the iFlytek framework's BaseApplication: the framework's Application base.
package com.iflytek.android.framework.base;

import android.app.Application;

public class BaseApplication extends Application {
}
