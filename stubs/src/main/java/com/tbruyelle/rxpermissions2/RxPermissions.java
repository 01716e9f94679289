// Replacement for RxPermissions (com.tbruyelle.rxpermissions2), written for this project: only the members the app calls.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Permissions already held are answered at once (all of them before Android 6). The others are
 * asked from Android by a headless fragment added to the activity (or to the fragment's child
 * manager); its onRequestPermissionsResult answers them.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;
    private final Fragment parent;
    private RequestFragment requestFragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.parent = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.parent = fragment;
    }

    public boolean isGranted(String permission) {
        Context context = activity != null ? activity : parent.requireContext();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Permission for each name.
     */
    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                answers.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            RequestFragment fragment = requestFragment();
            PublishSubject<Permission> answer = fragment.answers.get(permission);
            if (answer == null) {
                answer = PublishSubject.create();
                fragment.answers.put(permission, answer);
                toAsk.add(permission);
            }
            answers.add(answer);
        }
        if (!toAsk.isEmpty()) {
            requestFragment().ask(toAsk);
        }
        return Observable.merge(answers);
    }

    private RequestFragment requestFragment() {
        if (requestFragment == null) {
            FragmentManager manager = activity != null
                    ? activity.getSupportFragmentManager() : parent.getChildFragmentManager();
            requestFragment = (RequestFragment) manager.findFragmentByTag(TAG);
            if (requestFragment == null) {
                requestFragment = new RequestFragment();
                manager.beginTransaction().add(requestFragment, TAG).commitAllowingStateLoss();
            }
        }
        return requestFragment;
    }

    /**
     * Headless fragment that asks Android and receives its answers. Names asked before it is added
     * are asked in its onCreate.
     */
    public static class RequestFragment extends Fragment {
        final Map<String, PublishSubject<Permission>> answers = new HashMap<>();
        private final List<String> pending = new ArrayList<>();

        void ask(List<String> permissions) {
            if (isAdded()) {
                requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
            } else {
                pending.addAll(permissions);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (!pending.isEmpty()) {
                List<String> permissions = new ArrayList<>(pending);
                pending.clear();
                ask(permissions);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                PublishSubject<Permission> answer = answers.remove(permissions[i]);
                if (answer == null) {
                    continue;
                }
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                answer.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
                answer.onComplete();
            }
        }
    }
}
