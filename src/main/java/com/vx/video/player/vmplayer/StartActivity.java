/*
 * Launch screen. On creation it requests portrait on older Android versions, shows the start
 * layout, starts the ads SDK, loads an interstitial and two banners, and hands the start button to
 * a listener. Back presses do not finish the activity directly. They build an exit dialog with its
 * own banner and three buttons, and each button's listener decides what happens next.
 */
package com.vx.video.player.vmplayer;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.video.ui.ExitDialogListener;
import app.video.ui.OpenPlayStoreListener;
import app.video.ui.RateDialogClickListener;
import app.video.ui.SplashListener;
import app.video.ui.StartClickListener;

import app.util.AppUtils;

public class StartActivity extends AppCompatActivity {
    public static final int UNSET = 0;
    
    @Override
    public void onBackPressed() {
        // A new dialog is built on every back press, and super.onBackPressed is not called. Back
        // alone therefore does not close the activity; closing depends on the dialog buttons'
        // listeners.
        final Dialog dialog = new Dialog(this);
        // This must run before setContentView, because window features can't be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_exit_dialog);
        final Button btnNo = dialog.findViewById(R.id.no);
        final Button btnYes = dialog.findViewById(R.id.yes);
        final Button btnRateUs = dialog.findViewById(R.id.btnRateUs);
        AdView adView = dialog.findViewById(R.id.exitAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        btnRateUs.setOnClickListener(new OpenPlayStoreListener(this));
        btnNo.setOnClickListener(new RateDialogClickListener(this, dialog));

        btnYes.setOnClickListener(new ExitDialogListener(this, dialog));

        dialog.show();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested only below API 26. From API 26 on, no orientation is requested
        // here.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_start);
        AppUtils.initAds(this);
        MobileAds.initialize(this, SplashListener.INSTANCE);
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = getString(R.string.main_interstitialone);
        // The interstitial is shown as soon as it loads. No failure callback is overridden, so a
        // failed load shows nothing.
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // StartActivity.this is needed because plain this inside the anonymous callback
                // would be the callback.
                interstitialAd.show(StartActivity.this);
            }
        });
        final Button btnStart = findViewById(R.id.btnStart);

        btnStart.setOnClickListener(new StartClickListener(this));
        // Each banner loads its own request from AppUtils.createAdRequest. The interstitial above
        // instead builds a plain AdRequest.
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(AppUtils.createAdRequest());

        AdView adView1 = findViewById(R.id.adView1);

        adView1.loadAd(AppUtils.createAdRequest());

    }

}
