/*
 * Robolectric tests for how ThemeMainActivity starts, which depends on whether the package
 * com.velvavex.core is installed. Without that package, setup() leaves a dialog showing whose OK
 * button starts a chooser around a market link and finishes the activity. With it, the activity
 * goes straight to a theme-detail intent naming com.eltenia.bubbles and finishes. Each test builds
 * its own activity, and the package must be installed before setup() runs.
 */
package com.velvavex.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemeMainActivityTest {

    @Test
    public void withoutLockerAppTheDialogLeadsToTheStore() {
        // setup() runs the activity through create, start and resume, so anything it shows at
        // launch is already up when this returns.
        ThemeMainActivity activity = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Since the dialog can't be cancelled, a button is the only way out of it, and the test
        // takes the OK path.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("This theme needs Velvavex Locker. Get it from the store?",
                ((TextView) dialog.findViewById(ViewIds.message)).getText().toString());

        dialog.findViewById(ViewIds.ok).performClick();
        // This pops the first intent the activity started after the click; if nothing was started,
        // it is null and the next line throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries its target intent under EXTRA_INTENT, so the market link is read from
        // there.
        Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Decoded, the referrer is
        // utm_source=theme&utm_medium=bangding&utm_content=com.eltenia.bubbles, the same theme
        // package the other test expects.
        assertEquals("market://details?id=com.velvavex.core&referrer=utm_source%3Dtheme%26utm_medium%3Dbangding%26utm_content%3Dcom.eltenia.bubbles",
                market.getData().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withLockerAppTheThemeDetailOpens() {
        // Robolectric resets the package manager between tests, so this install reaches only this
        // test and the first test still sees no locker package.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.velvavex.core";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        ThemeMainActivity activity = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        // No dialog is checked here; the first intent started at launch must already be the theme
        // detail.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.velvavex.intent.action.THEME_DETAIL", intent.getAction());
        assertEquals("com.eltenia.bubbles", intent.getStringExtra("com.velvavex.intent.extra.THEME_PACKAGE"));
        assertTrue(activity.isFinishing());
    }
}
