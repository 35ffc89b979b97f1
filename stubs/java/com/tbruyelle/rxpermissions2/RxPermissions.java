/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, com.github.tbruyelle:rxpermissions
 * 0.10), which Maven Central does not serve with the Fragment constructor the app calls. As the
 * library does, request() asks Android when subscribed: it emits true at once when every permission
 * is already granted, otherwise it asks the user through the activity's ActivityResultRegistry and
 * emits whether all were granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            FragmentActivity host = activity != null ? activity : fragment.requireActivity();
            boolean allGranted = true;
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(host, p) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            String key = "rxpermissions2#" + NEXT_KEY.incrementAndGet();
            ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> launcher = host.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        holder[0].unregister();
                        boolean granted = true;
                        for (String p : permissions) {
                            if (!Boolean.TRUE.equals(result.get(p))) granted = false;
                        }
                        emitter.onNext(granted);
                        emitter.onComplete();
                    });
            holder[0] = launcher;
            launcher.launch(permissions);
        });
    }
}
