package com.bradavan.dtcloud.device.tcp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends frames to devices on the LAN, one TcpRequest (connection, frame, one reply) at a time per
 * worker thread. The reply goes to DeviceDispatcher, then to the listener.
 */
public class TcpManager {
    /**
     * The port on which a device takes LAN TCP requests.
     */
    public static final int PORT = 8090;

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface ResponseListener {
        void onResponse(String mac, byte[] data);

        /**
         * 257 setup or I/O error, 258 connection refused, 259 no reply in time.
         */
        void onFailed(int errorCode);
    }

    public static void send(String mac, String ip, int port, byte[] frame, ResponseListener listener) {
        final TcpRequest request = new TcpRequest(mac, ip, port, frame, listener);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.run();
                request.notifyResult();
            }
        });
    }
}
