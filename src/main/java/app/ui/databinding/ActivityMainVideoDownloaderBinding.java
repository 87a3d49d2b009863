/*
 * Holds the downloader hub's tiles and its action view as plain Views, each looked up by id from
 * the inflated root. Callers can attach click listeners without casting.
 */
package app.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vx.video.player.vmplayer.R;

/**
 * The downloader hub: its tiles and the action button.
 */
public class ActivityMainVideoDownloaderBinding extends ViewDataBinding {
    /**
     * Each tile is typed View, so only View methods are reachable without a cast.
     */
    public final View rvLikee;
    public final View rvInsta;
    public final View rvWhatsApp;
    public final View rvTikTok;
    public final View rvFB;
    public final View rvTwitter;
    public final View rvGallery;
    public final View rvShareApp;
    public final View rvRateApp;
    public final View rvMoreApp;
    /**
     * actionView is the view the hub's language chooser is wired to.
     */
    public final View actionView;

    public ActivityMainVideoDownloaderBinding(DataBindingComponent component, View root) {
        super(component, root);
        rvLikee = root.findViewById(R.id.rvLikee);
        rvInsta = root.findViewById(R.id.rvInsta);
        rvWhatsApp = root.findViewById(R.id.rvWhatsApp);
        rvTikTok = root.findViewById(R.id.rvTikTok);
        rvFB = root.findViewById(R.id.rvFB);
        rvTwitter = root.findViewById(R.id.rvTwitter);
        rvGallery = root.findViewById(R.id.rvGallery);
        rvShareApp = root.findViewById(R.id.rvShareApp);
        rvRateApp = root.findViewById(R.id.rvRateApp);
        rvMoreApp = root.findViewById(R.id.rvMoreApp);
        actionView = root.findViewById(R.id.actionView);
    }
}
