/*
 * Stand-in for com.tbruyelle.rxpermissions.RxPermissions (RxJava 1), which no reachable registry
 * serves: a small replacement over Android's own runtime-permission API. A headless fragment asks
 * Android for the missing permissions and emits once Android answers.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final Activity activity;
    private boolean logging;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits one Boolean: true only when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        if (logging) {
            Log.d(TAG, "Requesting " + missing);
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        // Unlike the library, whose request asks Android only when the returned Observable is
        // subscribed, this stub asks at call time and returns a PublishSubject. A subscriber added
        // after Android answers therefore receives only completion, with no value.
        PublishSubject<Boolean> subject = PublishSubject.create();
        fragment.subjects.add(subject);
        fragment.requestPermissions(missing.toArray(new String[0]), fragment.subjects.size());
        return subject;
    }

    public Observable<Boolean> shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return Observable.just(true);
            }
        }
        return Observable.just(false);
    }

    public static class PermissionsFragment extends Fragment {
        final List<PublishSubject<Boolean>> subjects = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length == permissions.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = subjects.get(requestCode - 1);
            subject.onNext(granted);
            subject.onCompleted();
        }
    }
}
