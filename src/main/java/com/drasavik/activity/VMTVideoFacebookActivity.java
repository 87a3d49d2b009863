/*
 * Sets the Facebook layout, fills its link field from the CopyIntent extra and wires the button to
 * the inherited download(), which finds the field through urlField().
 */
package com.drasavik.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.vx.video.player.vmplayer.R;

import app.ui.databinding.ActivityFacebookBinding;

/**
 * Facebook: the link the hub hands on, downloaded through the shared fetch-and-save path.
 */
public class VMTVideoFacebookActivity extends VMTVideoDownloadActivity {
  public ActivityFacebookBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_facebook);
    // With no CopyIntent extra the field starts empty, since setText treats null as empty text.
    binding.urlEditText.setText(getIntent().getStringExtra("CopyIntent"));
    binding.downloadButton.setOnClickListener(v -> download());
  }

  @Override
  public EditText urlField() {
    return binding.urlEditText;
  }
}
