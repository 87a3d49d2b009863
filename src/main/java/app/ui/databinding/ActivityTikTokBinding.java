/*
 * Looks up the TikTok screen's link field and its public, private and open buttons, by id from the
 * inflated root.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vx.video.player.vmplayer.R;

/**
 * The TikTok screen.
 */
public class ActivityTikTokBinding extends ViewDataBinding {
    public final EditText urlEditText;
    public final Button publicButton;
    public final Button privateButton;
    public final Button openButton;

    public ActivityTikTokBinding(DataBindingComponent component, View root) {
        super(component, root);
        urlEditText = root.findViewById(R.id.urlEditText);
        // publicButton and privateButton are separate views, each found by its own id.
        publicButton = root.findViewById(R.id.publicButton);
        privateButton = root.findViewById(R.id.privateButton);
        openButton = root.findViewById(R.id.openButton);
    }
}
