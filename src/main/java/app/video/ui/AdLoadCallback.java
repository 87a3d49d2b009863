/*
 * Keeps AppUtils.loadedAd in step with the last interstitial load: a success stores the ad there,
 * and a failure sets it to null, dropping any earlier ad.
 */
package app.video.ui;

import app.util.AppUtils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        AppUtils.loadedAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        AppUtils.loadedAd = ad;
    }
}
