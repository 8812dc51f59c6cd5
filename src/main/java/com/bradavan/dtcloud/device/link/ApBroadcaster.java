package com.bradavan.dtcloud.device.link;

import com.bradavan.dtcloud.device.broadcast.DeviceSearcher;

/**
 * The search broadcast that finds a device once AP mode has put it on the user's Wi-Fi.
 */
public class ApBroadcaster extends DeviceSearcher {

    public ApBroadcaster(String user) {
        super(user);
    }
}
