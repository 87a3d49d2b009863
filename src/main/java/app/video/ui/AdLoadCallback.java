package app.video.ui;

import e.g.AppUtils;

/**
 * Keeps one loaded ad in AppUtils.loadedAd.
 */
public final class AdLoadCallback extends e.d.b.a.a.w.b {
    @Override
    public void a(e.d.b.a.a.k_2 error) {
        // A failed load clears the stored ad so an old one is not reused.
        AppUtils.loadedAd = null;
    }

    @Override
    public void b(Object ad) {
        AppUtils.loadedAd = (e.d.b.a.a.w.a) ad;
    }
}
