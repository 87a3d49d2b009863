/*
 * Settings screen with a toolbar and up navigation, plus a reset row whose tap goes to
 * RestartDialogListener. It also shows the installed version name read from the package manager.
 */
package com.vx.video.player.vmplayer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.video.ui.ActivityFinishListener;
import app.video.ui.RestartDialogListener;

public class VX_SettingsActivity extends AppCompatActivity {
    public static final int UNSET = 0;
    public static int restartApp;
    public TextView versionText;
    public LinearLayout resetLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The title is set in code, so it replaces any label the toolbar would otherwise show.
        ab.setTitle("Settings");
        ab.setDisplayHomeAsUpEnabled(true);
        // Navigation icon taps go to ActivityFinishListener, not to the default up handling.
        toolbar.setNavigationOnClickListener(new ActivityFinishListener(this));

        resetLayout = (LinearLayout) findViewById(R.id.LLreset);
        resetLayout.setOnClickListener(new RestartDialogListener(this));


        versionText = (TextView) findViewById(R.id.tvversiondescription);

        PackageInfo pInfo = null;
        try {
            // Flags of 0 request only basic package info, which includes versionName.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        versionText.setText("V " + pInfo.versionName);
    }
}
