/*
 * In onCreate, builds one row for each media file found in the known status folders of shared
 * storage. Each row shows a Glide preview, the file name and a save button. The save button calls
 * onFileReady, the FileCallback method, which copies the file byte for byte into the download
 * folder under the same name. It then has the media scanner index the copy and reports success, or
 * the I/O error, in a toast. The list is built only once, so statuses that arrive later show only
 * when the screen is created again.
 */
package com.drasavik.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.vx.video.player.vmplayer.R;

import app.callbacks.FileCallback;
import app.prefs.ToastHelper;
import app.ui.databinding.ActivityWhatsappBinding;
import app.ui.databinding.ItemsWhatsappViewBinding;
import app.video.ui.MediaScanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The statuses WhatsApp keeps in shared storage; a chosen one is saved into the download folder.
 */
public class VMTVideoWhatsappActivity extends AppCompatActivity implements FileCallback {
    /** Where WhatsApp keeps statuses: its older place and, from Android 11, its media folder. */
    public static final String[] STATUS_FOLDERS = {"WhatsApp/Media/.Statuses", "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"};
    public ActivityWhatsappBinding binding;
    /**
     * Filled once in onCreate; row i shows statuses.get(i), and i is the position passed to
     * onFileReady.
     */
    public final ArrayList<File> statuses = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_whatsapp);
        for (String folder : STATUS_FOLDERS) {
            // listFiles gives null for a missing or unreadable folder, and the next line turns
            // that into an empty array, so such a folder is just skipped.
            File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
            for (File file : files == null ? new File[0] : files) {
                // Case-insensitive extension match with at least one character before the dot:
                // "A.JPG" and "x.mp4" pass, ".nomedia" and "notes.txt" don't.
                if (file.getName().matches("(?i).+\\.(jpe?g|png|gif|webp|mp4|3gp|mkv)")) {
                    statuses.add(file);
                }
            }
        }
        binding.imageList.emptyText.setVisibility(statuses.isEmpty() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < statuses.size(); i++) {
            // Inflated without attaching, then added by hand, so the row gets the list's layout
            // params and is added only once.
            View view = getLayoutInflater().inflate(R.layout.items_whatsapp_view, binding.imageList.statusList, false);
            binding.imageList.statusList.addView(view);
            ItemsWhatsappViewBinding row = new ItemsWhatsappViewBinding(null, view);
            File file = statuses.get(i);
            // Per-row copies, since the lambda can only capture effectively final locals.
            int position = i;
            Glide.with(this).load(file).into(row.imageView);
            row.nameText.setText(file.getName());
            row.saveButton.setOnClickListener(v -> onFileReady(position, file));
        }
    }

    /** Copies the chosen status into the download folder, where the gallery lists it. */
    @Override
    public void onFileReady(int position, File file) {
        // Same name in the download folder, so saving one status twice overwrites the first copy.
        File saved = new File(ToastHelper.downloadFolder(this), file.getName());
        // try-with-resources closes both streams whether the copy succeeds or fails.
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(saved)) {
            byte[] buffer = new byte[8192];
            // Runs until read returns -1 at the end, writing only the n bytes read each time: a
            // 20000-byte file goes as 8192, 8192 and 3616.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            ToastHelper.show(this, e.getMessage());
            // Returning here skips the scan and the success toast.
            return;
        }
        // Runs only after both streams are closed, so the scanner sees the complete file.
        MediaScanner.scan(this, saved);
        ToastHelper.show(this, getString(R.string.media_saved));
    }
}
