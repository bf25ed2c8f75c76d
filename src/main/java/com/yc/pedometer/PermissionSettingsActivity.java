/*
 * Sends the user to the system settings page for this app, where permissions can be granted by
 * hand.
 */
package com.yc.pedometer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * 打开系统中本应用的设置页，让用户手动开启权限
 */
public class PermissionSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
        // Finishing at once means coming back from settings returns to the previous screen, not
        // this empty one.
        finish();
    }
}
