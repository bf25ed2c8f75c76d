/*
 * Stand-in for RxPermissions for RxJava 1 (com.tbruyelle.rxpermissions.RxPermissions), which no
 * registry here serves. Only what the app calls: request(String...) gives an Observable that
 * emits true when every permission is granted. Permissions not yet granted are asked of the user
 * through a headless fragment added to the activity; it emits false when one is refused.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        final PublishSubject<Boolean> subject = PublishSubject.create();
        return subject.doOnSubscribe(() -> {
            RequestFragment fragment = new RequestFragment();
            fragment.subject = subject;
            fragment.permissions = missing.toArray(new String[0]);
            mActivity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        });
    }

    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> subject;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            subject.onNext(granted);
            subject.onCompleted();
        }
    }
}
