/*
 * TikTok screen on the shared download activity: the link field comes from the CopyIntent extra,
 * the Public, Private and open buttons go to listener classes, and startDownload runs the
 * inherited fetch, which in the test ends in a saved, scanned file.
 */
package com.drasavik.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.vx.video.player.vmplayer.R;

import app.ui.databinding.ActivityTikTokBinding;
import app.ui.listener.TikTokOpenClickListener;
import app.ui.listener.TikTokPrivateClickListener;
import app.ui.listener.TikTokPublicClickListener;

/**
 * TikTok: Public and Private fetch the link's page and save its video.
 */
public class VMTVideoTikTokActivity extends VMTVideoDownloadActivity {
  public ActivityTikTokBinding binding;
  /**
   * Points at this same screen; set first in onCreate.
   */
  public VMTVideoTikTokActivity activity;
  /**
   * Set by the Public and Private listeners, false and true in the test; nothing in this class
   * reads it.
   */
  public boolean isPrivate;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;
    binding = DataBindingUtil.setContentView(this, R.layout.activity_tik_tok);
    binding.urlEditText.setText(getIntent().getStringExtra("CopyIntent"));
    binding.publicButton.setOnClickListener(new TikTokPublicClickListener(this));
    binding.privateButton.setOnClickListener(new TikTokPrivateClickListener(this));
    binding.openButton.setOnClickListener(new TikTokOpenClickListener(this));
  }

  @Override
  public EditText urlField() {
    return binding.urlEditText;
  }

  public void startDownload() {
    fetch();
  }
}
