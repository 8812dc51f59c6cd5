// Stand-in for RxPermissions (com.tbruyelle.rxpermissions): asks the system for runtime permissions and emits whether all are granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits one value, true when every permission is granted, then completes; the permissions not yet
     * granted are asked for first. Call it on the main thread; the value comes on the main thread.
     */
    public Observable<Boolean> request(String... permissions) {
        AsyncSubject<Boolean> result = AsyncSubject.create();
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            result.onNext(true);
            result.onCompleted();
        } else {
            PermissionFragment fragment = new PermissionFragment();
            fragment.result = result;
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(fragment, "RxPermissions").commit();
            manager.executePendingTransactions();
            fragment.requestPermissions(missing.toArray(new String[missing.size()]), 1);
        }
        return result;
    }

    /** A fragment without a view that receives the system's answer. */
    public static class PermissionFragment extends Fragment {

        private AsyncSubject<Boolean> result;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // no results means the request was cancelled
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(granted);
            result.onCompleted();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
