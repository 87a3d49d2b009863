/*
 * Shared, stateless callback for ads SDK initialization that ignores the status it receives.
 * INSTANCE can be passed wherever such a listener is required.
 */
package app.video.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpCallback implements OnInitializationCompleteListener {
   public static final NoOpCallback INSTANCE = new NoOpCallback();

   @Override
   public final void onInitializationComplete(InitializationStatus it) {
   }
}
