// Stand-in for the project's camera scanner view (cn.bingoogolapple.qrcode.zxing.MyZXingView): there is no camera; a run hands the scanned text to scan(text).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class MyZXingView extends QRCodeView {

    /** the view that is waiting for a code, if any */
    private static MyZXingView spotting;

    public MyZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCamera() {
    }

    /** Starts waiting for a code. */
    public void readySpot() {
        spotting = this;
    }

    /** Stops the camera, and with it the waiting for a code. */
    public void stopCamera() {
        if (spotting == this) {
            spotting = null;
        }
    }

    public void onDestroy() {
        stopCamera();
    }

    /**
     * What the camera would do: gives text to the delegate of the view that waits for a code, on the main
     * thread, once. Returns false when no view waits.
     */
    public static boolean scan(final String text) {
        final MyZXingView view = spotting;
        if (view == null) {
            return false;
        }
        spotting = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view.delegate != null) {
                    view.delegate.onScanQRCodeSuccess(text);
                }
            }
        });
        return true;
    }
}
