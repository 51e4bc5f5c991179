/*
 * Wraps checkSelfPermission and the activity's result registry in an RxJava Observable. request
 * first checks every permission; only when one is missing does it register a one-off
 * RequestMultiplePermissions launcher under a fresh key, launch it, and emit the combined answer
 * from the callback, which also unregisters the launcher. Nothing happens until the Observable is
 * subscribed.
 */
package com.zenvolia.fbb.util.permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permissions of one screen: checks them and asks the user for them.
 */
public class PermissionHelper {

    /**
     * Shared by all helpers, so each registration gets its own key and requests that run together
     * don't share a callback; keys count up from 0.
     */
    private static final AtomicInteger NEXT_REQUEST = new AtomicInteger();

    private final ComponentActivity activity;

    public PermissionHelper(ComponentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits once, when the user has answered: true when every permission is granted. Nothing is
     * asked when they all are already; each subscription asks again otherwise.
     */
    public Observable<Boolean> request(final String[] permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // An empty array counts as all granted and emits true without asking.
                boolean allGranted = true;
                for (String permission : permissions) {
                    allGranted &= isGranted(permission);
                }
                if (allGranted) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // A one-slot array lets the callback reach its own launcher, which exists only
                // once register returns.
                final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
                // Registering through the registry with an explicit key, rather than
                // registerForActivityResult, may happen after the activity has started; the entry
                // stays until unregister.
                ActivityResultLauncher<String[]> requestLauncher = activity.getActivityResultRegistry().register(
                        "PermissionHelper#" + NEXT_REQUEST.getAndIncrement(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                // Unregistering first means a launcher never stays registered once
                                // its answer has come.
                                launcher[0].unregister();
                                // An interrupted request comes back empty and counts as refused.
                                boolean granted = !result.isEmpty();
                                for (String permission : permissions) {
                                    // A permission missing from the result counts as refused. For
                                    // example, {CAMERA=true} for CAMERA and RECORD_AUDIO gives
                                    // false.
                                    granted &= Boolean.TRUE.equals(result.get(permission));
                                }
                                emitter.onNext(granted);
                                emitter.onComplete();
                            }
                        });
                launcher[0] = requestLauncher;
                // Launched only after launcher[0] is set, so the callback always finds it.
                requestLauncher.launch(permissions);
            }
        });
    }
}
