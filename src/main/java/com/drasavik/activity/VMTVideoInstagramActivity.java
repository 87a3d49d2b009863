package com.drasavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.vx.video.player.vmplayer.R;

import app.prefs.DownloaderPrefs;
import app.ui.databinding.ActivityInstagramBinding;
import app.ui.listener.InstagramGalleryClickListener;
import app.ui.listener.InstagramLoginClickListener;
import app.ui.listener.InstagramLogoutClickListener;
import app.ui.listener.ShowStoriesButtonClickListener;

/**
 * The Instagram screen: the sign-in state kept in DownloaderPrefs, signing in and out, stories, the
 * gallery, and the signed-in download of a link through the shared fetch-and-save path.
 */
public class VMTVideoInstagramActivity extends VMTVideoDownloadActivity {
    public ActivityInstagramBinding binding;

    /** The media response InstagramTypeToken is made for. */
    public static class MediaResponseHandler {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_instagram);
        binding.urlEditText.setText(getIntent().getStringExtra("CopyIntent"));
        binding.downloadButton.setOnClickListener(v -> download());
        // The buttons whose visibility this sets must be bound first, which the line above
        // ensures.
        showLoginState();
        InstagramLogoutClickListener logout = new InstagramLogoutClickListener(this);
        binding.logoutButton.setOnClickListener(logout);
        // The switch keeps showing the stored state until a sign-out is confirmed.
        binding.loginSwitch.setOnClickListener(view -> {
            showLoginState();
            // showLoginState runs first, undoing the switch's own toggle, so a declined sign-out
            // leaves it as stored.
            logout.onClick(view);
        });
        binding.revealButton.setOnClickListener(new InstagramLoginClickListener(this));
        binding.viewStoriesText.setOnClickListener(new ShowStoriesButtonClickListener(this));
        binding.galleryButton.setOnClickListener(new InstagramGalleryClickListener(this));
    }

    @Override
    public EditText urlField() {
        return binding.urlEditText;
    }

    /** A signed-in fetch carries the session cookies kept at sign-in. */
    @Override
    public String cookies() {
        DownloaderPrefs prefs = DownloaderPrefs.getInstance(this);
        // Cookies are sent only while IsInstaLogin is true. A stored header without the flag is
        // ignored.
        return prefs.prefs.getBoolean("IsInstaLogin", false) ? prefs.prefs.getString("Cookies", null) : null;
    }

    public void showLoginState() {
        boolean signedIn = DownloaderPrefs.getInstance(this).prefs.getBoolean("IsInstaLogin", false);
        binding.loginSwitch.setChecked(signedIn);
        // Signed in: logout and download are shown and reveal is hidden. Signed out, the reverse.
        binding.logoutButton.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        binding.downloadButton.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        binding.revealButton.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    /** Request 100 is the sign-in screen; RESULT_OK means the session was stored. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or a cancelled sign-in leaves the screen as it was.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            showLoginState();
        }
    }
}
