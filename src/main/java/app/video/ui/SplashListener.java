/*
 * Shared no-op callback for the end of ads SDK initialization; the status is ignored, so nothing
 * waits on it.
 */
package app.video.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SplashListener implements OnInitializationCompleteListener {
    public static final SplashListener INSTANCE = new SplashListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
