package app.video.ui;

import com.vx.video.player.vmplayer.StartActivity;

public final class SplashListener implements e.d.b.a.a.u.c_2 {
    public static final SplashListener INSTANCE = new SplashListener();

    /**
     * The initialization status is not inspected.
     */
    @Override
    public final void a(e.d.b.a.a.u.b initializationStatus) {
        int i = StartActivity.UNSET;
    }
}
