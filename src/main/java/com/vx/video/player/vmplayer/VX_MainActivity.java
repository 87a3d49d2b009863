/*
 * Main screen. Once storage read permission is held, a background task scans videos, groups them
 * into folders sorted by label, and puts a folder list fragment into the frame. Results are kept
 * in static fields, so any code can reach them without a reference to this activity.
 * loadVideos(true) refreshes those fields without replacing the fragment. The options menu can
 * restart this screen, switch to the all-videos list, open settings, or open the app's store page.
 * A refused permission shows an indefinite snackbar whose action is handled by a listener.
 */
package com.vx.video.player.vmplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import app.video.ui.FolderItem;
import app.video.ui.FolderListFragment;
import app.video.ui.MainStorageClickListener;
import app.video.ui.VideoItem;
import app.video.ui.VideoListFragment;
import app.video.ui.VideoLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VX_MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate. Because it is static, each new instance overwrites it.
     */
    public static Toolbar toolbar;
    public static Parcelable savedListState;
    /**
     * The device's video folders and videos. Both are replaced from a background thread, not
     * mutated in place.
     */
    public static List<FolderItem> folders= new ArrayList<>();
    public static List<VideoItem> videos= new ArrayList<>();
    public Snackbar snackbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Scans off the main thread. The Boolean argument becomes refreshOnly, which onPostExecute
     * later reads on the main thread. It is an inner class so it can use VX_MainActivity.this for
     * the loader context and the fragment manager.
     */
    public class LoadVideosTask extends AsyncTask<Boolean, Void, Void> {
        public boolean refreshOnly;

        public class FolderTitleComparator implements Comparator<FolderItem> {
            FolderTitleComparator() {
            }

            public int compare(FolderItem videoItem1, FolderItem videoItem2) {
                // Plain String.compareTo is case-sensitive and compares UTF-16 code units, so
                // "Zoo" sorts before "apple". A null label throws.
                return videoItem1.label.compareTo(videoItem2.label);
            }
        }

        LoadVideosTask() {
        }

        public void onPreExecute() {
        }

        public Void doInBackground(Boolean... params) {
            // Only params[0] is read. loadVideos always passes a one-element array, and a null
            // element would throw when unboxed.
            this.refreshOnly = params[0].booleanValue();
            VideoLoader loader = new VideoLoader(VX_MainActivity.this);
            VX_MainActivity.videos = loader.loadVideos();
            VX_MainActivity.folders = loader.groupByFolder();
            // The sort works in place on the list groupByFolder returned, so that list must allow
            // element changes or sort throws.
            Collections.sort(VX_MainActivity.folders, new FolderTitleComparator());
            return null;
        }

        public void onPostExecute(Void aVoid) {
            // The activity's state may already have been saved, for example after rotation, so the
            // commit allows state loss and the folder list is still shown.
            try {
                // The fragment is only replaced when refreshOnly is false.
                if (!this.refreshOnly) {
                    // This uses the framework fragment manager, not the support one. It uses the
                    // tag "home", the same tag the all-videos menu item gives its fragment.
                    VX_MainActivity.this.getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, new FolderListFragment(), "home").commitAllowingStateLoss();
                }
            } catch (Exception e) {
                // Any exception from the transaction is printed and dropped, leaving the current
                // fragment in place.
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The field is assigned before setSupportActionBar, so it holds the bar actually in use.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.CoordinatorLayout);


        // Videos load immediately only when storage read permission is already held.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            loadVideos(false);
        } else {
            // Request code 12 is matched again in onRequestPermissionsResult, so the two must
            // change together.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 12);
        }
        
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if (id == R.id.nav_home) {
            // Starts another VX_MainActivity on top of this one. No intent flags are set, so the
            // existing instance is not reused.
            startActivity(new Intent(VX_MainActivity.this,VX_MainActivity.class));
            return true;
        } else if (id==R.id.nav_all_videos){
            // Uses commit, not commitAllowingStateLoss, so calling this after state is saved
            // throws IllegalStateException.
            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, new VideoListFragment(),"home").commit();
            return true;
        }else if (id == R.id.nav_setting) {
            startActivity(new Intent(VX_MainActivity.this,VX_SettingsActivity.class));
            return true;
        }else if (id==R.id.nav_rate_app){
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) { // no app store on the device
                e.printStackTrace();
            }
            return true;
        }
        // Unmatched items also return true, so they count as handled and never reach super.
        return true;
    }

    public void onBackPressed() {
        // Finishes at once, without the exit dialog that StartActivity shows.
        VX_MainActivity.this.finish();
    }

    public void loadVideos(boolean refreshOnly) {
        // A new task is created on every call because an AsyncTask instance runs only once. On the
        // default serial executor, back-to-back calls run one after another.
        new LoadVideosTask().execute(new Boolean[]{Boolean.valueOf(refreshOnly)});
    }

    
    public void setActionBarTitle(String title) {
        // getSupportActionBar can return null, for example before onCreate sets the toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle((CharSequence) title);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 12) {
            boolean pz;
            // An empty grantResults, which Android delivers when the request is interrupted,
            // counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pz = true;
            } else {
                pz = false;
            }
            if (pz) {
                loadVideos(false);
            } else {
                // LENGTH_INDEFINITE keeps the message up until it is dismissed or its OK action is
                // tapped.
                snackbar = Snackbar.make(coordinatorLayout, "Storage access permission is required to scan and play media files on device.",
                        Snackbar.LENGTH_INDEFINITE).setAction("OK", new MainStorageClickListener(this));
                snackbar.setActionTextColor(Color.BLUE);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                snackbar.show();
            }
            return;
        }
        // Other request codes fall through to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



}
