/*
 * Lists the plain files of the download folder in a pager, newest first, and sends a tapped page
 * to the full view with the whole list and that page's index. onResume rebuilds the list, so it
 * follows changes made while another screen was in front. The empty text and the pager adapter are
 * both set from that same rebuild. Page changes, the load button and the back button go to
 * listener classes that are given this activity.
 */
package com.drasavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.vx.video.player.vmplayer.R;

import app.prefs.ToastHelper;
import app.ui.adapter.ImagePagerAdapter;
import app.ui.databinding.ActivityGalleryBinding;
import app.ui.listener.GalleryBackHandler;
import app.ui.listener.GalleryLoadClickListener;
import app.ui.listener.GalleryPageChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The downloads gallery: the files of the download folder, newest first; a tap opens the full view.
 */
public class VMTVideoGalleryActivity extends AppCompatActivity {
    public ActivityGalleryBinding binding;
    /**
     * Refilled in place by each loadFiles; openFile reads positions against it.
     */
    public final ArrayList<File> files = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery);
        binding.viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));
        binding.loadButton.setOnClickListener(new GalleryLoadClickListener(this));
        binding.backButton.setOnClickListener(new GalleryBackHandler(this));
    }

    /** Listed again on each return, so a file deleted in the full view is gone. */
    @Override
    public void onResume() {
        super.onResume();
        loadFiles();
    }

    public void loadFiles() {
        files.clear();
        // The isFile filter skips folders; listFiles gives null if the folder can't be listed,
        // which leaves the list empty.
        File[] list = ToastHelper.downloadFolder(this).listFiles(File::isFile);
        if (list != null) {
            // Comparing b before a sorts by modified time, latest first: files stamped 300 and 100
            // come out as 300, 100.
            Arrays.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            files.addAll(Arrays.asList(list));
        }
        binding.emptyText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        // A fresh adapter after every refill makes the pager show the new list.
        binding.viewPager.setAdapter(new ImagePagerAdapter(this, files, this) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = (View) super.instantiateItem(container, position);
                // position is captured per page, so a tap opens the file at that index of files.
                page.setOnClickListener(view -> openFile(position));
                return page;
            }
        });
    }

    public void openFile(int position) {
        Intent intent = new Intent(this, VMTVideoFullViewActivity.class);
        // A new ArrayList is a Serializable snapshot of the list; together with Position it tells
        // the full view where to start.
        intent.putExtra("ImageDataFile", new ArrayList<>(files));
        intent.putExtra("Position", position);
        startActivity(intent);
    }
}
