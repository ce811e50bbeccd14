/*
 * Routes the user at launch. If the locker package named in the string resources is not found, a
 * non-cancelable DownloadDialog is shown. Otherwise an intent opens the theme detail screen with
 * this package's name as an extra, and the activity finishes.
 */
package com.velvavex.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class ThemeMainActivity extends Activity {

    /**
     * Returns false for a null or empty name and when the package manager throws
     * NameNotFoundException; with GET_UNINSTALLED_PACKAGES, apps uninstalled but kept with their
     * data also count as installed.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return installed;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isAppInstalled(this, getString(StringIds.locker_app_package))) {
            DownloadDialog dialog = new DownloadDialog(this, this);
            // Not cancelable, so the activity stays open until the dialog's OK handler finishes
            // it.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            Intent intent = new Intent("com.velvavex.intent.action.THEME_DETAIL");
            intent.putExtra("com.velvavex.intent.extra.THEME_PACKAGE", getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
    
}
