// Stand-in for mobileXCorebusiness' IGPSListener: told the GPS fix LocationProps gets, or that none came.
package com.iflytek.mobileXCorebusiness.component.location;

import android.location.Location;

public interface IGPSListener {

    void onGPSSuccess(Location location);

    void onGPSFailed();
}
