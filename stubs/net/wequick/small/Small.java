// Stand-in for net.wequick.small.Small (a plug-in host): the app has no plug-ins, so setting up completes at once.
package net.wequick.small;

import android.app.Application;
import android.content.Context;

public class Small {

    public interface OnCompleteListener {
        void onComplete();
    }

    public static void preSetUp(Application application) {
    }

    public static void setUp(Context context, OnCompleteListener listener) {
        listener.onComplete();
    }
}
