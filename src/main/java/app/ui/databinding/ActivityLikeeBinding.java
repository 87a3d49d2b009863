/*
 * Looks up the Likee screen's link field, its fetch, download, open, gallery and back buttons, and
 * the included how-to header, all by id from the inflated root.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vx.video.player.vmplayer.R;

/**
 * The Likee screen.
 */
public class ActivityLikeeBinding extends ViewDataBinding {
    public final EditText urlEditText;
    public final LayoutHowToBinding header;
    public final Button fetchButton;
    public final Button downloadButton;
    public final Button openButton;
    public final Button galleryButton;
    public final Button backButton;

    public ActivityLikeeBinding(DataBindingComponent component, View root) {
        super(component, root);
        urlEditText = root.findViewById(R.id.urlEditText);
        // The header's ids are searched only within the included layout's root. If that root is
        // missing, findViewById inside the nested binding fails on null.
        header = new LayoutHowToBinding(component, root.findViewById(R.id.header));
        fetchButton = root.findViewById(R.id.fetchButton);
        downloadButton = root.findViewById(R.id.downloadButton);
        openButton = root.findViewById(R.id.openButton);
        galleryButton = root.findViewById(R.id.galleryButton);
        backButton = root.findViewById(R.id.backButton);
    }
}
