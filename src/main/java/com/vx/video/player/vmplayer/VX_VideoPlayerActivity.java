/*
 * Plays local video full screen, either a single URI from the launching intent or a serialized
 * playlist passed in a "video_info" bundle with a start index. Playback runs through one
 * MediaPlayer at a time: setupPlayer drops the old player, builds a new one on the current uri and
 * binds it to the resizable surface, while the SurfaceHolder callbacks create, pause or reattach
 * it as the surface comes and goes. onPrepared starts playback, picks the orientation, may offer
 * to resume from a saved position and sets whether the track button shows; onCompletion moves on
 * to the next playlist entry. The activity is also the controller's PlayerControl, so the
 * controller and the activity drive the same mediaPlayer field.
 */
package com.vx.video.player.vmplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.video.ui.AutoStartTrackListener;
import app.video.ui.ControllerToggleListener;
import app.video.ui.DialogConfirmListener;
import app.video.ui.DismissClickListener;
import app.video.ui.MediaControllerView;
import app.video.ui.MediaScanner;
import app.video.ui.PermissionDialogListener;
import app.video.ui.PlayerCancelListener;
import app.video.ui.PlayerGestureListener;
import app.video.ui.SeekClickListener;
import app.video.ui.VideoItem;

import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


/**
 * Serves as its own surface callback, its prepared, size-change and completion listener, and the
 * controller's PlayerControl, so every player event lands on this one object.
 */
public class VX_VideoPlayerActivity extends Activity implements
		SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		MediaControllerView.PlayerControl,
		MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnCompletionListener {


	/**
	 * Start of the playlist; initialIndex - 1 is the marker playNextVideo sets when it runs past
	 * the last entry.
	 */
	public static final int initialIndex = 0;

	/**
	 * Index into playlist of the loaded video; it is checked against the list size only where seek
	 * times are saved.
	 */
	public int currentIndex;

	/**
	 * Stays an empty list when the activity opens with a plain URI, which makes playNextVideo and
	 * prepareCurrentVideo return at once.
	 */
	public List<VideoItem> playlist = new ArrayList<>();

	public ArrayList<AudioTrackEntry> audioTracks = new ArrayList<>();

	public MediaPlayer mediaPlayer;

	public MediaControllerView controller;

	public VX_ResizeSurfaceView surfaceView;

	/**
	 * Content URI that setupPlayer loads, built from the playlist path or taken from the intent
	 * data.
	 */
	public Uri uri;

	/**
	 * Set in onPrepared; while either is zero, onVideoSizeChanged and onConfigurationChanged leave
	 * the surface alone.
	 */
	public int videoWidth, videoHeight;

	/**
	 * True after onCompletion, set back to false when the next video is prepared.
	 */
	public boolean completed;

	public String path, title;

	public View loadingView;

	/**
	 * Scale mode passed to resize on configuration changes.
	 */
	public String scaleMode = "Fit Screen";

	public View container;


	public AlertDialog dialog;

	/**
	 * Saves the current position, then advances. With three entries at index 2, 2 + 1 is not below
	 * 3, so currentIndex becomes -1 and the method calls itself; the save is skipped for -1, and 0
	 * is below 3, so index 0 is prepared. With a single entry the same path reloads that entry.
	 */
	public void playNextVideo() {
		if (playlist.isEmpty()) return; // a single uri has nothing to go on to

		if (playlist != null && currentIndex >= 0 && currentIndex < playlist.size()) {

			// The position is stored under the video's id as a string.
			AppUtils.saveSeekTime(this,this.mediaPlayer.getCurrentPosition(), (""+ playlist.get(currentIndex).id));

		}

		if (currentIndex + 1 < playlist.size())
			currentIndex++;
		else
			currentIndex = initialIndex -1;

		// Wrap around to the start of the playlist
		if (currentIndex == (initialIndex - 1)) {

			playNextVideo();

		}
		else
		{
			prepareCurrentVideo();

		}

	}

	/**
	 * Marks the current entry watched, loads its path and title, and rebuilds the player;
	 * setupPlayer needs uri set first.
	 */
	public final void prepareCurrentVideo() {
		if (playlist.isEmpty()) return;

		AppUtils.setWatched(VX_VideoPlayerActivity.this, Boolean.TRUE, ("" + playlist.get(currentIndex).id));

		path = playlist.get(currentIndex).path;
		title = playlist.get(currentIndex).title;

		uri = MediaScanner.getUriForFile(this, new File(path));



		controller.setVideoTitle(title);
		setupPlayer();
	}

	/**
	 * Drops any old player and builds a new one on uri. The controller is made on the first call;
	 * on later calls its seek bar, play icon and position are reset instead. If the source cannot
	 * be set or prepared, a toast is shown and the activity finishes.
	 */
	public final void setupPlayer() {

		releasePlayer();

		// Keeps the display on while this screen plays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //setup screen

		if (controller == null) {

			MediaControllerView.ControllerParams controllerParams = new MediaControllerView.ControllerParams(this, this);
			controllerParams.label = title;
			controllerParams.surface = surfaceView;
			controllerParams.autoShow = true;
			controllerParams.autoHide = true;
			// The controller hangs off the videoSurfaceContainer view and shows and hides itself.
			controllerParams.anchor = (ViewGroup) findViewById(R.id.videoSurfaceContainer);

			controller = new MediaControllerView(controllerParams);
		}
		else
		{

			controller.seekBar.setProgress(0);
			controller.pauseButton.setImageResource(controller.playIconRes);
			controller.mediaPlayerControl.seekTo(0);
		}

		// The new player is made only now, so the controller above never calls into one that
		// has no data source yet.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnVideoSizeChangedListener(VX_VideoPlayerActivity.this);
		loadingView.setVisibility(View.VISIBLE);

		try {
			mediaPlayer.setDataSource(VX_VideoPlayerActivity.this, uri);
			// prepare() is synchronous, so the video's size and tracks are known once it returns.
			mediaPlayer.prepare();
			mediaPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
			e.printStackTrace();

			mediaPlayer.setDisplay(surfaceView.getHolder());
			Toast.makeText(VX_VideoPlayerActivity.this, "Can't play this video", Toast.LENGTH_SHORT).show();
			finish();
		}
		mediaPlayer.setDisplay(surfaceView.getHolder());

	}


	@Override
	public void onBackPressed() {


		// Back only leaves the screen while the controller reports not locked; otherwise the
		// press is consumed and the player keeps running.
		if (controller != null && !controller.locked) {
			if (playlist != null && currentIndex >= 0 && currentIndex < playlist.size()) {

				// The position is read here because the player is stopped and released right
				// after.
				AppUtils.saveSeekTime(this, mediaPlayer.getCurrentPosition(), ("" + playlist.get(currentIndex).id));
			}

			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			// With controller null, a later surfaceDestroyed takes the release branch instead of
			// only pausing.
			controller = null;
			super.onBackPressed();
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		completed = true;
		// Rewinds the controller before moving on, so a single-URI launch, where playNextVideo
		// returns at once, ends at position 0 with the play icon.
		controller.seekBar.setProgress(0);
		controller.pauseButton.setImageResource(controller.playIconRes);
		controller.mediaPlayerControl.seekTo(0);
		playNextVideo();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//enabling fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_video_player);


		// The bundle carries the serialized list under video_list and the start index under
		// video_index.
		Bundle bundle = getIntent().getBundleExtra("video_info");


		if (bundle != null) {

			playlist = (List<VideoItem>) bundle.getSerializable("video_list");

			currentIndex = bundle.getInt("video_index");
			path = playlist.get(currentIndex).path;
			title = playlist.get(currentIndex).title;

			// An entry with no path closes the screen.
			if (path == null || path.isEmpty()) {

				finish();
			} else {


				uri = MediaScanner.getUriForFile(this, new File(path));

			}
		} else {
			// No bundle: play the single URI the activity was launched with.
			uri = getIntent().getData();


		}

		surfaceView = (VX_ResizeSurfaceView) findViewById(R.id.videoSurface);
		container = findViewById(R.id.video_container);
		loadingView = findViewById(R.id.loading);

		// Player setup waits for surfaceCreated, since the player needs the holder for its
		// display.
		surfaceView.getHolder().addCallback(this);

		container.setOnClickListener(new ControllerToggleListener(VX_VideoPlayerActivity.this));

	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {

		loadingView.setVisibility(View.GONE);
		surfaceView.setVisibility(View.VISIBLE);

		completed = false;


		videoHeight = mediaPlayer.getVideoHeight();
		videoWidth = mediaPlayer.getVideoWidth();

		// Wider than tall, such as 1920x1080, turns to sensor landscape; square or taller video
		// locks portrait.
		if (videoWidth > videoHeight)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		this.mediaPlayer.start();

		controller.updatePauseButton();

		this.mediaPlayer.setOnCompletionListener(VX_VideoPlayerActivity.this);

		// Resume is offered only for playlist entries, because the saved position is looked up by
		// the entry id.
		boolean seektime_is_available = ( playlist != null & playlist.size() > 0);

		if (seektime_is_available) {

			String key = (""+playlist.get(currentIndex).id);

			// -1 is the default when no position is stored for this id.
			long seektime = getSharedPreferences("VIDEOPLAYERS", MODE_PRIVATE).getLong("lptrack" + key, -1L);

			// Offer to resume only for videos of 30 minutes or longer
			if (seektime != -1 && seektime != 0 && this.mediaPlayer.getDuration() >= 1800000
					&& !getSharedPreferences("VIDEOPLAYERS", MODE_PRIVATE).getBoolean("AlwaseStartTrack", false))
			{

				// Pauses playback while the dialog is open; the dialog's listeners decide what
				// follows.
				controller.doPauseResume();

				CheckBox checkbox = new CheckBox(VX_VideoPlayerActivity.this);
				checkbox.setText("Use by default");
				checkbox.setTextColor(Color.WHITE);

				// Checked and unchecked states get the same grey tint.
				int states[][] = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
				int colors[] = {Color.parseColor("#cccccc"), Color.parseColor("#cccccc")};
				checkbox.setButtonTintList(new ColorStateList(states, colors));

				checkbox.setOnCheckedChangeListener(new AutoStartTrackListener(VX_VideoPlayerActivity.this));
				// Add the checkbox to a vertical layout
				LinearLayout layout = new LinearLayout(VX_VideoPlayerActivity.this);
				layout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
				layout.setOrientation(LinearLayout.VERTICAL);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT
				);
				params.weight = 1.0f;
				params.gravity = Gravity.START;
				checkbox.setLayoutParams(params);
				layout.setPadding(55, 10, 10, 10);
				layout.addView(checkbox);



				AlertDialog.Builder alert;
				alert = new AlertDialog.Builder(VX_VideoPlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				alert.setView(layout);

				alert.setTitle(playlist.get(currentIndex).title);
				alert.setMessage("Do you wish to resume from where you stopped?");
				alert.setPositiveButton("RESUME", new SeekClickListener(VX_VideoPlayerActivity.this, seektime));
				alert.setNegativeButton("START OVER", new DialogConfirmListener(VX_VideoPlayerActivity.this));
				alert.setOnCancelListener(new PlayerCancelListener(VX_VideoPlayerActivity.this));
				alert.show();


			}

		}


		// Counts audio tracks; the track button shows only when there are two or more to choose
		// from.
		MediaPlayer.TrackInfo[] trackInfo = this.mediaPlayer.getTrackInfo();
		int audio_track_count = 0;

		for (MediaPlayer.TrackInfo info : trackInfo)
			if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO)
				audio_track_count++;

		controller.trackButton.setVisibility(audio_track_count > 1? View.VISIBLE : View.GONE );
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

		if (videoHeight > 0 && videoWidth > 0) {
			// First fits the surface into the container, then sets the bounds the surface may
			// later be resized within.
			this.surfaceView.resize(container.getWidth(), container.getHeight(),
					mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), "Fit Screen");

			// Bound the surface size from the screen size and the video size
			VX_ResizeSurfaceView surfaceView = this.surfaceView;
			int newVideoWidth = mediaPlayer.getVideoWidth();
			int newVideoHeight = mediaPlayer.getVideoHeight();
			DisplayMetrics displayMetrics = surfaceView.getContext().getResources().getDisplayMetrics();
			int screenWidth = displayMetrics.widthPixels;
			int screenHeight = displayMetrics.heightPixels;
			float ratio = surfaceView.computeAspectRatio(newVideoWidth, newVideoHeight);
			// For a 1920x1080 video on a 1080x2340 portrait screen the first branch runs:
			// maxHeight = 2340 * 4 = 9360, minHeight = 1080 / 3 = 360, and each width is its
			// height times the ratio.
			if (newVideoWidth > newVideoHeight) {
				if (screenWidth <= screenHeight) {
					surfaceView.maxHeight = screenHeight * 4;
					surfaceView.minHeight = newVideoHeight / 3;
					surfaceView.minWidth = (int) (surfaceView.minHeight * ratio);
					surfaceView.maxWidth = (int) (surfaceView.maxHeight * ratio);
				} else {
					surfaceView.maxWidth = screenWidth * 3;
					surfaceView.minWidth = newVideoWidth / 3;
					surfaceView.minHeight = (int) (surfaceView.minWidth * ratio);
					surfaceView.maxHeight = (int) (surfaceView.maxWidth * ratio);
				}
			} else {
				// For square or taller video the other side comes from dividing by the ratio
				// instead of multiplying.
				if (screenWidth > screenHeight) {
					surfaceView.maxHeight = screenHeight * 4;
					surfaceView.minHeight = newVideoHeight / 3;
					surfaceView.minWidth = (int) (surfaceView.minHeight / ratio);
					surfaceView.maxWidth = (int) (surfaceView.maxHeight / ratio);
				} else {
					surfaceView.maxWidth = screenWidth * 3;
					surfaceView.minWidth = newVideoWidth / 3;
					surfaceView.minHeight = (int) (surfaceView.minWidth / ratio);
					surfaceView.maxHeight = (int) (surfaceView.maxWidth / ratio);
				}
			}
		}
	}

	/**
	 * Resets before release, and nulls the field so every null check in this class sees no player
	 * and setupPlayer can build again.
	 */
	public final void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Re-fits the surface to the new screen size using the current scaleMode.
		if (videoWidth > 0 && videoHeight > 0) {
			surfaceView.resize(PlayerGestureListener.getScreenWidth(this), PlayerGestureListener.getScreenHeight(this),
					surfaceView.getWidth(), surfaceView.getHeight(), scaleMode);

		}
	}

	@Override
	public void onPause() {
		super.onPause();

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// Pause when the screen is turned off
		if (!powerManager.isInteractive()&&mediaPlayer!=null) {
			mediaPlayer.pause();

		}

	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Only request code 101 is handled here; any other code goes to the default handling.
		if(requestCode != 101)
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		}
		else
		{
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Nothing to do when granted
			}
			else {

				// On denial the dialog explains the phone permission; Allow hands off to
				// PermissionDialogListener and Cancel only dismisses.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Permisssion Denied");
				builder.setMessage("We need 'Phone' permission for automatically video play and pause when you make phone calls. If you deny this then the video is never paused during calls.")
						.setCancelable(false)
						.setPositiveButton("Allow", new PermissionDialogListener(VX_VideoPlayerActivity.this))
						.setNegativeButton("Cancel", DismissClickListener.instance);

				AlertDialog alert = builder.create();
				alert.show();

			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Coming back to the activity leaves playback paused; surfaceCreated starts it again if
		// the surface is created anew while a player is kept.
		if(mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches are not consumed here; the container's click listener toggles the controller.
		return false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// First surface builds the player; a later surface with the player still present
		// reattaches the new holder and resumes.
		if (mediaPlayer == null) {
			setupPlayer();
		} else {
			mediaPlayer.setDisplay(surfaceView.getHolder());
			mediaPlayer.start();
		}


	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Once onBackPressed has cleared controller the player is released; otherwise it is only
		// paused, keeping its position for surfaceCreated.
		if(controller == null)
			releasePlayer();
		else
		{
			if(mediaPlayer != null)
				mediaPlayer.pause();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// However the screen closes, the player gives back its decoder.
		releasePlayer();
	}

	public void startPlayer() {
		if (mediaPlayer != null) mediaPlayer.start();
	}

	public void pausePlayer() {

		if (mediaPlayer != null)
			if (mediaPlayer.isPlaying()) mediaPlayer.pause();
	}

	/**
	 * These PlayerControl methods return 0 or false while no player exists, so the controller can
	 * query between release and rebuild.
	 */
	@Override
	public int getDuration() {


		if (mediaPlayer != null)
			return mediaPlayer.getDuration();
		return 0;

	}

	@Override
	public int getCurrentPosition() {
		if (mediaPlayer != null)
			return mediaPlayer.getCurrentPosition();
		return 0;
	}

	@Override
	public void seekTo(int pos) {
		if (mediaPlayer != null)
			mediaPlayer.seekTo(pos);
	}

	@Override
	public boolean isPlaying() {
		if (mediaPlayer != null)
			return mediaPlayer.isPlaying();
		return false;
	}


	/**
	 * Holds a track position and a string key; a new entry starts at position -1.
	 */
	public static class AudioTrackEntry {
        public int position = -1;

        public String key = "";

    }
}
