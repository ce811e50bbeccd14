/*
 * Prompt that ThemeMainActivity shows when the locker app is not installed. onCreate fills the
 * message with the locker app's name and wires the OK button. Pressing OK opens a store page for
 * the locker package through a chooser, then closes both the dialog and the activity.
 */
package com.velvavex.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class DownloadDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Used for layout inflation; the caller shown passes the same activity here as for
     * themeActivity.
     */
    private Context context;
    
    final ThemeMainActivity themeActivity;
    
    public DownloadDialog(ThemeMainActivity activity, Context context) {
        super(context);
        this.context = context;
        this.themeActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the OK button has this listener, attached in onCreate.
        if (view.getId() == ViewIds.ok) {
            // The referrer query is percent-encoded and carries this theme's own package name as
            // its content value.
            Uri uri = Uri.parse(
                    "market://details?id="
                            + themeActivity.getString(StringIds.locker_app_package)
                            + "&referrer=utm_source%3Dtheme%26utm_medium%3Dbangding%26utm_content%3D"
                            + themeActivity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            themeActivity.startActivity(Intent.createChooser(intent,
                    themeActivity.getResources().getString(StringIds.locker_app_name)));
            // The dialog and the theme activity close once the chooser is launched.
            dismiss();
            themeActivity.finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout container = (LinearLayout) inflater.inflate(LayoutIds.download_dialog, null);
        setContentView(container);
        TextView message = container.findViewById(ViewIds.message);
        // need_locker_app is a format string; the locker app's name is its single argument.
        message.setText(themeActivity.getString(StringIds.need_locker_app, themeActivity.getString(StringIds.locker_app_name)));
        Button ok = container.findViewById(ViewIds.ok);
        ok.setOnClickListener(this);
    }
}
