package com.bradavan.dtcloud.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bradavan.dtcloud.DtCloudManager;
import com.bradavan.dtcloud.UserManager;

/**
 * The MQTT service: while it runs, the user's MQTT connection is kept (each start connects with the
 * current session); stopping it disconnects.
 */
public class DTService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (UserManager.getUid() != null && UserManager.getToken() != null) {
            MqttManager.getInstance().connect(DtCloudManager.getServiceHost(), UserManager.getUid(), UserManager.getToken());
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        MqttManager.getInstance().disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
