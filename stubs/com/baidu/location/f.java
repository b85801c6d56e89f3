// Stand-in for the Baidu location SDK's background service (its obfuscated class name in the SDK): the stand-in locates without a service.
package com.baidu.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class f extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
