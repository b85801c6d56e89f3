// Stand-in for the Baidu location SDK's background service (obfuscated class, named as the app names it): the stand-in locates without a service.
package com.baidu.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class f_2 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
