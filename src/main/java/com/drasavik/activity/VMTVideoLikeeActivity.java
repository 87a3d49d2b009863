/*
 * Likee screen on the shared download activity, in two steps. A fetch reports its find through
 * onVideoFound, which stores the link and shows Download. Download then calls startDownload, which
 * saves that stored link. videoUrl stays null until a fetch has reported a video.
 */
package com.drasavik.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.vx.video.player.vmplayer.R;

import app.ui.databinding.ActivityLikeeBinding;
import app.ui.listener.LikeeBackHandler;
import app.ui.listener.LikeeCancelDialogListener;
import app.ui.listener.LikeeDownloadClickListener;
import app.ui.listener.LikeeFetchClickListener;
import app.ui.listener.LikeeGalleryClickListener;
import app.ui.listener.LikeeOpenClickListener;
import app.ui.listener.ShowClearButtonClickListener;

/**
 * Likee: Fetch finds the video the link's page names, Download saves it.
 */
public class VMTVideoLikeeActivity extends VMTVideoDownloadActivity {
  public ActivityLikeeBinding binding;
  /**
   * Set here only by onVideoFound; startDownload saves whatever it holds.
   */
  public String videoUrl;

  /**
   * Adds nothing to FetchTask; it only gives this screen its own named task type.
   */
  public class LikeeFetchTask extends FetchTask {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_likee);
    binding.urlEditText.setText(getIntent().getStringExtra("CopyIntent"));
    binding.urlEditText.setOnClickListener(new ShowClearButtonClickListener(this));
    // Clearing only empties the field; videoUrl and the Download button stay as they were.
    binding.header.clearButton.setOnClickListener(v -> binding.urlEditText.setText(""));
    binding.fetchButton.setOnClickListener(new LikeeFetchClickListener(this));
    binding.downloadButton.setOnClickListener(new LikeeDownloadClickListener(this));
    binding.openButton.setOnClickListener(new LikeeOpenClickListener(this));
    binding.galleryButton.setOnClickListener(new LikeeGalleryClickListener(this));
    binding.backButton.setOnClickListener(new LikeeBackHandler(this));
  }

  @Override
  public EditText urlField() {
    return binding.urlEditText;
  }

  @Override
  public void onVideoFound(String video) {
    videoUrl = video;
    // A later fetch overwrites videoUrl, so Download always saves the latest find.
    binding.downloadButton.setVisibility(View.VISIBLE);
  }

  public void startDownload() {
    // Per the test, pressing the progress dialog's negative button during this save cancels
    // downloadTask and leaves no file behind.
    save(videoUrl);
  }

  @Override
  public DialogInterface.OnClickListener cancelListener() {
    // Given to the shared download path for the progress dialog's cancel button.
    return new LikeeCancelDialogListener(this);
  }
}
