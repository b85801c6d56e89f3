// Stand-in for the Baidu location SDK's LocationClient: hands the fix from the setting to its listeners on the main looper.
package com.baidu.location;

import android.content.Context;

import com.baidu.standin.MainThread;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = BDLocation.fromSetting();
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            // A scan span of a second or more repeats the fix while the client runs.
            if (started && option.getScanSpan() >= 1000) {
                MainThread.handler().postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (!started) {
            started = true;
            MainThread.post(deliver);
        }
    }

    public void stop() {
        started = false;
        MainThread.handler().removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix now; 0 when it is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        MainThread.handler().removeCallbacks(deliver);
        MainThread.post(deliver);
        return 0;
    }
}
