/*
 * Callbacks for the MQTT link going up and going down.
 */
package com.bradavan.dtcloud.push;

public interface DTIMqttConnectCallback {
    void onConnectionSuccess();

    void onConnectionLost();
}
