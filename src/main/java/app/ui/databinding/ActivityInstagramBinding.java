/*
 * Looks up the Instagram screen's controls by id from the inflated root. The included how-to
 * header gets its own nested binding, built on the header's root view.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vx.video.player.vmplayer.R;

/** Binding of activity_instagram; header is the included layout_how_to. */
public class ActivityInstagramBinding extends ViewDataBinding {
    public final LayoutHowToBinding header;
    public final EditText urlEditText;
    public final Switch loginSwitch;
    public final TextView viewStoriesText;
    public final Button revealButton;
    public final Button logoutButton;
    public final Button downloadButton;
    public final Button galleryButton;

    public ActivityInstagramBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The header binding searches only inside the included view, so its clear and stories
        // buttons are found there rather than in the whole screen.
        header = new LayoutHowToBinding(component, root.findViewById(R.id.header));
        urlEditText = root.findViewById(R.id.urlEditText);
        loginSwitch = root.findViewById(R.id.loginSwitch);
        // viewStoriesText is a TextView, while the actions beside it are Buttons.
        viewStoriesText = root.findViewById(R.id.viewStoriesText);
        revealButton = root.findViewById(R.id.revealButton);
        logoutButton = root.findViewById(R.id.logoutButton);
        downloadButton = root.findViewById(R.id.downloadButton);
        galleryButton = root.findViewById(R.id.galleryButton);
    }
}
