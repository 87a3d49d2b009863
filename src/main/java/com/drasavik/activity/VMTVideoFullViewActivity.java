/*
 * Shows a list of files full screen in a ViewPager, starting at a position passed by the caller.
 * Before the layout is used, it applies the language stored in LanguagePrefs to the resource
 * configuration. Four buttons and page changes are handled by separate listener objects, each
 * given this activity. Those objects reach back through public fields and deleteImage, which
 * removes an entry and closes the screen when none remain.
 */
package com.drasavik.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.vx.video.player.vmplayer.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.ui.adapter.ImagePagerAdapter;
import app.ui.databinding.ActivityFullViewBinding;
import app.ui.listener.FullViewBackClickListener;
import app.ui.listener.FullViewDeleteClickListener;
import app.ui.listener.FullViewShareClickListener;
import app.ui.listener.PageChangeListener;
import app.ui.listener.WhatsAppShareListener;
import app.prefs.LanguagePrefs;
import app.prefs.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class VMTVideoFullViewActivity extends AppCompatActivity {
    /**
     * Stays 0 when the intent has no extras or no "Position" extra.
     */
    public int position = 0;
    public ImagePagerAdapter pagerAdapter;
    public ArrayList<File> imageFiles;
    public LanguagePrefs preferences;
    public ActivityFullViewBinding binding;
    /**
     * Self reference used as the Context for toasts; onResume sets it again.
     */
    public VMTVideoFullViewActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityFullViewBinding) DataBindingUtil.setContentView(this, R.layout.activity_full_view);
        activity = this;
        preferences = new LanguagePrefs(this);

        String mLanguage = preferences.getLanguage();
        Locale myLocale = new Locale(mLanguage);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Setting the locale and calling updateConfiguration changes the strings this activity's
        // resources resolve from this point on.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        // Without extras, imageFiles stays null and position stays 0 when the adapter is created.
        if (getIntent().getExtras() != null) {
            // Unchecked cast: the caller must have put an ArrayList of File under "ImageDataFile".
            imageFiles = (ArrayList<File>) getIntent().getSerializableExtra("ImageDataFile");
            position = getIntent().getIntExtra("Position", 0);
        }
        pagerAdapter = new ImagePagerAdapter(this, imageFiles, this);
        binding.viewPager.setAdapter(pagerAdapter);
        // Set after the adapter is attached so the pager has pages to move to.
        binding.viewPager.setCurrentItem(position);

        binding.viewPager.setOnPageChangeListener(new PageChangeListener(this));

        binding.firstButton.setOnClickListener(new FullViewBackClickListener(this));
        binding.secondButton.setOnClickListener(new FullViewShareClickListener(this));
        binding.shareButton.setOnClickListener(new WhatsAppShareListener(this));
        binding.fourthButton.setOnClickListener(new FullViewDeleteClickListener(this));
    }

    /**
     * mPosition must be within 0 to size minus 1, else remove throws IndexOutOfBoundsException.
     * This method removes the entry from the list only; it does not touch the file on disk.
     */
    public void deleteImage(int mPosition) {
        imageFiles.remove(mPosition);
        // Notify the pager adapter's observers that the data set changed
        pagerAdapter.notifyDataSetChanged();
        ToastHelper.show(activity, getResources().getString(R.string.file_deleted));
        // Example: with one file left, removing index 0 makes the size 0, and the activity goes
        // back.
        if (imageFiles.size() == 0) {
            onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes back, but the item is still passed to the superclass, whose result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = this;
    }
}
