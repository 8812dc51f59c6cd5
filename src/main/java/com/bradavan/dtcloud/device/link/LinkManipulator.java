package com.bradavan.dtcloud.device.link;

import android.content.Context;

import com.bradavan.dtcloud.device.broadcast.DeviceFoundCallback;
import com.bradavan.dtcloud.device.info.DeviceBasicInfo;

/**
 * A way of bringing a new device onto the user's Wi-Fi. The listener hears of the device or of the
 * timeout; a stopped link tells it nothing more.
 */
public abstract class LinkManipulator implements DeviceFoundCallback {

    public interface LinkListener {
        /**
         * True stops the link.
         */
        boolean onDeviceFound(DeviceBasicInfo info);

        void onTimeout();
    }

    protected LinkListener listener;

    public void setListener(LinkListener listener) {
        this.listener = listener;
    }

    public abstract void init(Context ctx, String ssid, String password, String user, String deviceType);

    public abstract void startLink();

    public void stopLink() {
        listener = null;
    }
}
