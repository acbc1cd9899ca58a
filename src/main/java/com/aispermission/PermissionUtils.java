package com.aispermission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * Asks for the storage read permission and tells the listener the answer: at once when it is
 * already granted, otherwise when the activity receives the user's answer (JalbeviaActivity
 * passes it to onRequestPermissionsResult).
 */
public class PermissionUtils {

    /** Listeners waiting for an answer, by request code; a newer request replaces an older one. */
    private static final SparseArray<OnRequestedPermissionListener> pending =
            new SparseArray<OnRequestedPermissionListener>();

    public interface OnRequestedPermissionListener {
        void onPermissionResult(int requestCode, boolean isPermissionGranted);
    }

    public static void requestPermission(Activity activity, int requestCode,
                                         OnRequestedPermissionListener listener) {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            // Answered at once, before requestPermission returns.
            listener.onPermissionResult(requestCode, true);
        } else {
            // Kept until the answer arrives through onRequestPermissionsResult. A listener stored
            // earlier under the same code is dropped and never answered.
            pending.put(requestCode, listener);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Called with the activity's permission result; answers the listener waiting on that request
     * code, if any. An empty result (the request was interrupted) counts as refused.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnRequestedPermissionListener listener = pending.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before answering, so a second result for the same code finds no listener and is
        // ignored.
        pending.remove(requestCode);
        // An empty array leaves this false because the loop below never runs.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        listener.onPermissionResult(requestCode, granted);
    }
}
