/*
 * Looks up one status row's thumbnail, name text and save button, by id from the row's root. Each
 * row needs its own binding instance, because the fields point at that row's views only.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vx.video.player.vmplayer.R;

/** Binding of items_whatsapp_view: one status row. */
public class ItemsWhatsappViewBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView nameText;
    public final Button saveButton;

    public ItemsWhatsappViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        imageView = root.findViewById(R.id.imageView);
        nameText = root.findViewById(R.id.nameText);
        saveButton = root.findViewById(R.id.saveButton);
    }
}
