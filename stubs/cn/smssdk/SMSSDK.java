// Stand-in for the Mob SMS verification service (cn.smssdk.SMSSDK): issues codes without sending an SMS and logs them; getIssuedCode tells a code to whoever checks it.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;

    private static final List<EventHandler> handlers = new ArrayList<>();
    /** the last code issued for each phone number */
    private static final Map<String, String> codes = new HashMap<>();

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Issues a new four-digit code for the phone. In place of the SMS a user would get, the code is logged
     * (tag "SMSSDK") and given by getIssuedCode. The handlers then get EVENT_GET_VERIFICATION_CODE.
     */
    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.US, "%04d", new Random().nextInt(10000));
        synchronized (SMSSDK.class) {
            codes.put(phone, code);
        }
        Log.i("SMSSDK", "verification code for " + country + " " + phone + ": " + code);
        afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    /** The last code issued for the phone, or null: what the SMS would have told the user. */
    public static synchronized String getIssuedCode(String phone) {
        return codes.get(phone);
    }

    /** Answers later on the main thread, as a reply from the service would come. */
    private static void afterEvent(final int event, final int result, final Object data) {
        final List<EventHandler> targets;
        synchronized (SMSSDK.class) {
            targets = new ArrayList<>(handlers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : targets) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
