/*
 * Keeps one MQTT link to the cloud for the signed-in user and routes device traffic over it.
 * connect() builds a fresh Paho client, and disconnect() tears it down; both synchronize on this
 * object, as do the retry tasks. The macs set outlives clients, so connectComplete subscribes
 * every remembered device after each connect and reconnect, whether the device was added before or
 * after. Arriving messages go straight to DeviceDispatcher, and changes in the link reach a single
 * connect callback on the main thread.
 */
package com.bradavan.dtcloud.push;

import com.bradavan.dtcloud.util.Logger;
import com.bradavan.dtcloud.util.MainThread;
import com.bradavan.dtcloud.device.info.DeviceDispatcher;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The user's MQTT connection to the cloud (port 1883, user = uid, password = token). For each device
 * it subscribes dtcloud/&lt;mac&gt;/up and dtcloud/&lt;mac&gt;/state, again after every reconnect, and
 * publishes to dtcloud/&lt;mac&gt;/down. Every message is one or more frames for DeviceDispatcher.
 */
public class MqttManager implements MqttCallbackExtended {
    public static final int PORT = 1883;
    private static final String tag = "MqttManager";
    /**
     * A single instance shared by DTService and the rest of the SDK.
     */
    private static final MqttManager instance = new MqttManager();

    /**
     * Copy-on-write, because connectComplete iterates it on the client's thread while subscribe
     * and unsubscribe change it from callers' threads.
     */
    private final CopyOnWriteArraySet<String> macs = new CopyOnWriteArraySet<String>();
    /**
     * Single thread, which runs only the 10 s retries of a failed first connect.
     */
    private final ScheduledExecutorService retry = Executors.newSingleThreadScheduledExecutor();
    private MqttAsyncClient client;
    private String serverUri;
    private String uid;
    private String token;
    /**
     * Volatile, because it is written by callers and read inside runnables on the main thread.
     */
    private volatile DTIMqttConnectCallback connectCallback;

    public static MqttManager getInstance() {
        return instance;
    }

    /**
     * Connects, unless already connected or connecting to the same broker as the same user. A
     * first connect that fails is tried again every 10 s.
     */
    public synchronized void connect(String host, String uid, String token) {
        String uri = "tcp://" + host + ":" + PORT;
        // A call for the same broker, uid and token keeps the existing client, even one still
        // connecting, so repeated service starts do not churn the link; a changed token forces a
        // new client.
        if (client != null && uri.equals(serverUri) && uid.equals(this.uid) && token.equals(this.token)) {
            return;
        }
        // The old client is dropped before the fields change, so its pending retry sees client !=
        // c and stops.
        disconnect();
        serverUri = uri;
        this.uid = uid;
        this.token = token;
        try {
            // The random hex suffix gives each client its own id, because a broker disconnects an
            // existing session that shares the same client id.
            client = new MqttAsyncClient(uri, "app-" + uid + "-" + Integer.toHexString(new Random().nextInt()), new MemoryPersistence());
            client.setCallback(this);
            connect(client);
        } catch (MqttException e) {
            Logger.log(tag, "client: " + e);
        }
    }

    private void connect(final MqttAsyncClient c) {
        MqttConnectOptions options = new MqttConnectOptions();
        // Automatic reconnect covers links lost after a successful connect; a failed first connect
        // is handled by the retry below instead.
        options.setAutomaticReconnect(true);
        // A clean session means the broker forgets subscriptions on reconnect, which is why
        // connectComplete subscribes everything again.
        options.setCleanSession(true);
        options.setKeepAliveInterval(30);
        options.setUserName(uid);
        options.setPassword(token.toCharArray());
        try {
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Logger.log(tag, "connected to " + c.getServerURI());
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable e) {
                    Logger.log(tag, "connect failed: " + e);
                    retry.schedule(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (MqttManager.this) {
                                // Retries only while c is still the current client; a later
                                // connect or disconnect replaces or clears it and ends the chain.
                                if (client == c) {
                                    connect(c);
                                }
                            }
                        }
                    }, 10, TimeUnit.SECONDS);
                }
            });
        } catch (MqttException e) {
            Logger.log(tag, "connect: " + e);
        }
    }

    public synchronized void disconnect() {
        if (client == null) {
            return;
        }
        MqttAsyncClient c = client;
        // Read before the forcible disconnect, so the listener hears of a loss only when the link
        // was actually up.
        boolean wasConnected = c.isConnected();
        // Cleared first, so publish, subscribe and isConnected see no client while this one shuts
        // down.
        client = null;
        serverUri = null;
        try {
            // Zero quiesce time, and at most 100 ms of waiting for the disconnect to complete.
            c.disconnectForcibly(0, 100);
        } catch (MqttException e) {
            Logger.log(tag, "disconnect: " + e);
        }
        try {
            c.close();
        } catch (MqttException e) {
            Logger.log(tag, "close: " + e);
        }
        if (wasConnected) {
            notifyConnection(false);
        }
    }

    public boolean isConnected() {
        // A local copy, because another thread may null the field between the null check and the
        // call.
        MqttAsyncClient c = client;
        return c != null && c.isConnected();
    }

    /**
     * Remembers the device, and subscribes its topics now if connected.
     */
    public void subscribe(String mac) {
        // Remembered before subscribing, so a device added while disconnected is picked up by
        // connectComplete once the link comes up.
        macs.add(mac);
        subscribeTopics(mac);
    }

    public void unsubscribe(String mac) {
        macs.remove(mac);
        MqttAsyncClient c = client;
        // When not connected, removing it from macs is enough, since the clean session means the
        // broker holds no subscription to undo.
        if (c != null && c.isConnected()) {
            try {
                c.unsubscribe(new String[]{"dtcloud/" + mac + "/up", "dtcloud/" + mac + "/state"});
            } catch (MqttException e) {
                Logger.log(tag, "unsubscribe " + mac + ": " + e);
            }
        }
    }

    private void subscribeTopics(String mac) {
        MqttAsyncClient c = client;
        if (c != null && c.isConnected()) {
            try {
                // Both the up and the state topic at QoS 1; a failure is only logged, and the next
                // connectComplete tries again.
                c.subscribe(new String[]{"dtcloud/" + mac + "/up", "dtcloud/" + mac + "/state"}, new int[]{1, 1});
            } catch (MqttException e) {
                Logger.log(tag, "subscribe " + mac + ": " + e);
            }
        }
    }

    /**
     * False when not connected or the client refused the message.
     */
    public boolean publish(String mac, byte[] frame) {
        MqttAsyncClient c = client;
        if (c == null || !c.isConnected()) {
            return false;
        }
        try {
            // QoS 1, not retained; a true result means the client accepted the message, not that
            // the device received it.
            c.publish("dtcloud/" + mac + "/down", frame, 1, false);
            return true;
        } catch (MqttException e) {
            Logger.log(tag, "publish " + mac + ": " + e);
            return false;
        }
    }

    /**
     * One slot; a callback set while connected hears of it at once.
     */
    public void setConnectCallback(DTIMqttConnectCallback callback) {
        connectCallback = callback;
        // Posts onConnectionSuccess at once, so a late listener still learns the link is up.
        if (callback != null && isConnected()) {
            notifyConnection(true);
        }
    }

    private void notifyConnection(final boolean connected) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // Read when the runnable runs rather than when it is posted, so a callback that is
                // replaced or cleared in between decides who hears the event.
                DTIMqttConnectCallback callback = connectCallback;
                if (callback == null) {
                    return;
                }
                if (connected) {
                    callback.onConnectionSuccess();
                } else {
                    callback.onConnectionLost();
                }
            }
        });
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        // Runs after the first connect and after every automatic reconnect, subscribing every
        // device remembered in macs.
        for (String mac : macs) {
            subscribeTopics(mac);
        }
        notifyConnection(true);
    }

    @Override
    public void connectionLost(Throwable cause) {
        Logger.log(tag, "connection lost: " + cause);
        // Paho's automatic reconnect then takes over; connectComplete reports the link up again
        // once it succeeds.
        notifyConnection(false);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // The payload may hold several frames; the dispatcher gets the topic too, so messages
        // without an id can take their mac from it.
        DeviceDispatcher.getInstance().dispatchMqtt(topic, message.getPayload());
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        Logger.log(tag, "delivered " + token.getMessageId());
    }
}
