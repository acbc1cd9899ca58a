package com.arthisoftlib;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.aispermission.PermissionUtils;

/**
 * Base activity of the maker's apps. It is an AppCompatActivity so the support AlertDialog works
 * with the app's AppCompat theme, and it hands permission results on to PermissionUtils.
 */
public class JalbeviaActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // super first, so FragmentActivity can pass the result to its fragments. PermissionUtils
        // then answers the listener waiting on this request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
