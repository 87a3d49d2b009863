/*
 * Looks up the Facebook screen's link field and download button once, by id, from the inflated
 * root.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vx.video.player.vmplayer.R;

/**
 * The Facebook screen.
 */
public class ActivityFacebookBinding extends ViewDataBinding {
    public final EditText urlEditText;
    public final Button downloadButton;

    public ActivityFacebookBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById gives null when the layout lacks the id, so each field is null in that
        // case.
        urlEditText = root.findViewById(R.id.urlEditText);
        downloadButton = root.findViewById(R.id.downloadButton);
    }
}
