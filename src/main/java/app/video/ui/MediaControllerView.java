/*
 * Playback controller overlay for the video player activity, with a top bar, a bottom bar and a
 * center panel that shows volume or brightness during swipes. The constructor applies a saved or
 * system brightness, setAnchorView inflates and wires the layout, and show2 attaches the overlay.
 * show2 and showDelayed queue work on messageHandler, where message 1 slides the bars out and
 * message 2 refreshes progress about once a second while playback runs. Touches go through a
 * gesture detector that calls back into setSeek, setLight and setVolume.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vx.video.player.vmplayer.R;
import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;
import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Each show2 call keeps the overlay up for six more seconds. Taps on seek, lock, scale, next and
 * previous all go through show2 and so restart that timer.
 */
@SuppressLint("ViewConstructor")
public class MediaControllerView extends FrameLayout implements MediaControllerHost {

    /**
     * Used both as the lowest allowed volume and as the flags argument to setStreamVolume, where
     * zero asks the system to show no volume UI.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * show2 runs its attach-and-slide-in step only while this is false, showDelayed uses it to
     * choose between hiding and showing, and message 2 reschedules itself only while it is true.
     */
    public boolean controllerVisible;

    public VX_VideoPlayerActivity player;
    public String[] scaleModes = {"Fit Screen", "Crop", "Stretch", "100%"};
    public ImageView trackButton;
    /**
     * Indexed by scaleMode, like scaleModes. Going by the drawable names, this array runs one step
     * ahead of scaleModes: index 0 holds the crop icon while scaleModes[1] is "Crop". So after
     * each tap the button shows the icon of the mode the next tap will apply.
     */
    public int[] scaleIcons = {R.drawable.ic_crop, R.drawable.ic_stretch, R.drawable.ic_100, R.drawable.ic_fit_screen};

    /**
     * lockClickListener flips this together with locked, and setControlsLocked then updates the
     * bottom bar to match.
     */
    public boolean controlsLocked = false;

    public String videoTitle;

    public ViewGroup anchorParent;
    public View controllerView;
    public AudioManager audioManager;

    public int backIconRes;
    public int pauseIconRes;
    public int playIconRes;
    public int unlockIconRes;
    public int lockIconRes;

    public View topLayout;
    public ImageButton backButton;

    public View bottomLayout;
    public ImageButton pauseButton;
    public ImageButton lockButton;
    public ImageButton nextButton;
    public ImageButton previousButton;
    public ImageButton fullscreenButton;

    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView titleText;

    // Center layout
    public RelativeLayout centerLayout;
    public TextView volumeBrightnessText;
    public ProgressBar volumeBrightnessBar;
    public ImageView volumeBrightnessIcon;

    /**
     * Supplies duration, position and play state. Several listeners also cast it to
     * VX_VideoPlayerActivity, so it has to be that activity for them to work.
     */
    public PlayerControl mediaPlayerControl;

    public TextView infoText;
    public ImageButton rotationButton;
    /**
     * Shared buffer for formatTime: formatter appends into formatBuilder, and formatTime empties
     * the buffer before each use.
     */
    public StringBuilder formatBuilder;
    public Formatter formatter;
    public ViewConfiguration viewConfig;
    /**
     * Highest STREAM_MUSIC index, read only when volume control is enabled. Volume swipes multiply
     * their percent by it to get a step count.
     */
    public int maxVolume;

    /**
     * Both flags are checked in adjustByGesture. volumeControlEnabled also decides in
     * setAnchorView whether audioManager is created, so the volume branch never runs without an
     * audio manager.
     */
    public boolean brightnessControlEnabled;
    public boolean volumeControlEnabled;
    public boolean canPause;
    /**
     * Used only for the info-text fade, so showInfoText can clear everything pending on it without
     * touching messageHandler.
     */
    public Handler hideHandler = new Handler();
    public GestureDetector gestureDetector;

    public void setVideoTitle(String title) {
        videoTitle = title;
    }

    /**
     * When locked, the lock button is the only bottom control left in view, and the bar loses its
     * background. Those controls become INVISIBLE, so the bar keeps its layout, while
     * rotationButton becomes GONE and frees its space. Unlocking makes every one of them visible
     * again.
     */
    public final void setControlsLocked(boolean locked) {
        if (locked) {
            bottomLayout.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
            lockButton.setImageResource(lockIconRes);
            pauseButton.setVisibility(View.INVISIBLE);
            fullscreenButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            previousButton.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            currentTimeText.setVisibility(View.INVISIBLE);
            totalTimeText.setVisibility(View.INVISIBLE);
            rotationButton.setVisibility(View.GONE);
        } else {
            bottomLayout.setBackgroundColor(getResources().getColor(R.color.colorCyprus));
            lockButton.setImageResource(unlockIconRes);
            pauseButton.setVisibility(View.VISIBLE);
            fullscreenButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            currentTimeText.setVisibility(View.VISIBLE);
            totalTimeText.setVisibility(View.VISIBLE);
            rotationButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * params.activity is cast to VX_VideoPlayerActivity without a check. params.autoHide is stored
     * as canPause and params.autoShow as volumeControlEnabled, and brightness control is always
     * on. The brightness setup runs before the layout exists, and show2 runs last so the views and
     * listeners it uses are already in place.
     */
    public MediaControllerView(ControllerParams params) {
        super(params.activity);
        player = (VX_VideoPlayerActivity) params.activity;
        this.mediaPlayerControl = params.control;
        this.videoTitle = params.label;
        this.canPause = params.autoHide;
        this.volumeControlEnabled = params.autoShow;

        this.brightnessControlEnabled = true;

        backIconRes = 2131165312; // back button icon
        pauseIconRes = R.drawable.ic_pause;
        playIconRes = R.drawable.ic_play;
        unlockIconRes = R.drawable.ic_lock_open;
        lockIconRes = R.drawable.ic_lock;

        try {
            // Without the write-settings permission this throws into the catch; the player starts.
            Settings.System.putInt(player.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            WindowManager.LayoutParams layoutParams = player.getWindow().getAttributes();
            // The getFloat default of 101 means nothing has been saved, because adjustByGesture
            // only stores window brightness clamped to 0.01..1.0. With nothing saved, the system
            // level on its 0..255 scale is divided by 255, so 128 becomes about 0.50.
            if (getContext().getSharedPreferences("videoplayer", Context.MODE_PRIVATE).getFloat("brightness11", 101) == 101f) {
                layoutParams.screenBrightness = Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            } else {
                layoutParams.screenBrightness = getContext().getSharedPreferences("videoplayer", Context.MODE_PRIVATE).getFloat("brightness11", 101);
            }
            // Only this window's brightness changes here; the system brightness level read above
            // is not written.
            player.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAnchorView(params.anchor);
        show2();
    }

    /**
     * Builds the whole overlay and must run before show2 or updateProgress, because they use the
     * views looked up here.
     */
    private void setAnchorView(ViewGroup anchorView) {
        anchorParent = anchorView;

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Clearing the children first means a second call replaces the old layout instead of
        // stacking another copy on top of it.
        removeAllViews();
        // Inflated without a parent so that addView below attaches it with frameParams.
        controllerView = ((LayoutInflater) player.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.media_controller, null);

        topLayout = controllerView.findViewById(R.id.layout_top);
        backButton = (ImageButton) controllerView.findViewById(R.id.top_back);
        backButton.setImageResource(backIconRes);

        if (backButton != null) {
            backButton.requestFocus();
            backButton.setOnClickListener(this.backClickListener);
        }

        titleText = (TextView) controllerView.findViewById(R.id.top_title);

        centerLayout = (RelativeLayout) controllerView.findViewById(R.id.layout_center);
        centerLayout.setVisibility(View.GONE);
        volumeBrightnessText = (TextView) controllerView.findViewById(R.id.tv_volume_brightness);
        volumeBrightnessBar = (ProgressBar) controllerView.findViewById(R.id.prg_volume_brightness);
        volumeBrightnessIcon = (ImageView) controllerView.findViewById(R.id.iv_volume_brightness);

        infoText = (TextView) controllerView.findViewById(R.id.tv_info);
        rotationButton = (ImageButton) controllerView.findViewById(R.id.ib_rotation);

        bottomLayout = controllerView.findViewById(R.id.layout_bottom);
        pauseButton = (ImageButton) controllerView.findViewById(R.id.bottom_pause);
        lockButton = (ImageButton) controllerView.findViewById(R.id.bottom_lock);

        nextButton = (ImageButton) controllerView.findViewById(R.id.bottom_next);
        previousButton = (ImageButton) controllerView.findViewById(R.id.bottom_previous);
        fullscreenButton = (ImageButton) controllerView.findViewById(R.id.bottom_fullscreen);
        seekBar = (SeekBar) controllerView.findViewById(R.id.bottom_seekbar);

        trackButton = (ImageView) controllerView.findViewById(R.id.top_languageTrack);
        trackButton.setOnClickListener(trackClickListener);

        viewConfig = ViewConfiguration.get(player);

        if (rotationButton != null) {
            rotationButton.setOnClickListener(this.rotationClickListener);
        }
        if (pauseButton != null) {
            pauseButton.setOnClickListener(this.pauseClickListener);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this.nextClickListener);
        }
        if (previousButton != null) {
            previousButton.setOnClickListener(this.previousClickListener);
        }
        if (lockButton != null) {
            lockButton.setOnClickListener(this.lockClickListener);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(this.scaleClickListener);
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this.seekBarListener);
            // 1000 steps make the bar's value a per-mille of the duration, which is the scale
            // updateProgress and onProgressChanged both convert to and from.
            seekBar.setMax(1000);
        }
        totalTimeText = (TextView) controllerView.findViewById(R.id.bottom_time);
        currentTimeText = (TextView) controllerView.findViewById(R.id.bottom_time_current);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        // The lock-screen state is only logged; nothing else reads it.
        KeyguardManager myKM = (KeyguardManager) player.getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM.inKeyguardRestrictedInputMode()) {
            //it is locked
            Log.d("PLAYERw", "Lock");
        } else {
            //it is not locked
            Log.d("PLAYERw", "UnLock");
        }

        addView(controllerView, frameParams);

        // Initialize the AudioManager to get Max Volume from it
        if (volumeControlEnabled) {
            // Audio focus is requested here and given back in onDetachedFromWindow. Both happen
            // only when audioManager exists.
            audioManager = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            focusListener = new AudioFocusListener(this);
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // Built last, after the views and audio manager that its callbacks reach through this
        // view. Until then onTouchEvent skips the detector.
        gestureDetector = new GestureDetector(player, new PlayerGestureListener(player, this));
    }

    /**
     * Returns the current position in ms. It returns 0 when there is no control or during a drag,
     * so the bar does not jump under the finger. The bar shows per-mille of the duration: 30000 of
     * 120000 ms gives 250. A duration of zero or less leaves the bar where it is, and secondary
     * progress is always cleared.
     */
    public final int updateProgress() {
        if (mediaPlayerControl == null || userSeeking) {
            return 0;
        }

        int currentPosition = mediaPlayerControl.getCurrentPosition();
        int duration = mediaPlayerControl.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * currentPosition / duration;

                seekBar.setProgress((int) pos);
            }

            seekBar.setSecondaryProgress(0);
        }

        if (totalTimeText != null)
            totalTimeText.setText(formatTime(duration));

        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(currentPosition));
            // Once playback has completed, the current-time label shows the full duration instead
            // of the reported position.
            if (((VX_VideoPlayerActivity) mediaPlayerControl).completed) {
                currentTimeText.setText(formatTime(duration));
            }
        }

        // The title is set again on each update, so a change made through setVideoTitle appears on
        // the next refresh.
        titleText.setText(videoTitle);

        return currentPosition;
    }

    /**
     * Creates and shows the controller with timeout.
     */
    public final void show2() {
        // The overlay attaches and slides in only when it is hidden and has an anchor. It joins
        // anchorParent only if that parent holds exactly two children. After the first add the
        // count is three, so later calls do not add it again.
        if(!controllerVisible){
            if (anchorParent != null) {
                LayoutParams tl = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if(anchorParent.getChildCount() == 2){
                    anchorParent.addView(this, tl);
                }

                // The slide-in is hooked to the top bar's pre-draw callback, so it starts when the
                // tree next draws and the bar has been laid out.
                ViewAnimatorHolder holder = new ViewAnimatorHolder(topLayout);
                SlideState slideTransition = new SlideState(this);
                TransitionPreDrawListener preDrawListener = new TransitionPreDrawListener(holder, slideTransition);
                ViewTreeObserver vto = topLayout.getViewTreeObserver();
                vto.addOnPreDrawListener(preDrawListener);

            }
        }
        updateProgress();

        // cause the focus to highlight button
        if (pauseButton != null) {
            pauseButton.requestFocus();
        }
        // Set timeout before hiding control interface
        Message msg = messageHandler.obtainMessage(1);
        // Removing any pending message 1 before sending the new one restarts the six-second hide
        // timer on every call.
        messageHandler.removeMessages(1);
        messageHandler.sendMessageDelayed(msg, 6000);

        updatePauseButton();
        // Starts the progress loop; message 2 keeps rescheduling itself while playback runs and
        // the overlay is visible.
        messageHandler.sendEmptyMessage(2);
    }

    /**
     * A tap on a visible overlay moves the hide to 100 ms from now. A tap on a hidden overlay
     * shows it with the full timeout.
     */
    public void showDelayed() {
        if (controllerVisible) {
            Message msg = messageHandler.obtainMessage(1);
            messageHandler.removeMessages(1);

            messageHandler.sendMessageDelayed(msg, 100);
        } else {
            show2();
        }

    }

    /**
     * Joins the two values as "pos / duration", each formatted by AppUtils.formatDuration from its
     * decimal string.
     */
    public final String formatProgressText(int pos, int duration) {
        return AppUtils.formatDuration("" + pos) + " / " + AppUtils.formatDuration("" + duration);
    }

    /**
     * Keeps locked and controlsLocked equal, applies the new state to the bar, and then restarts
     * the hide timer.
     */
    public OnClickListener lockClickListener = new OnClickListener() {
        public void onClick(View v) {
            boolean z = !controlsLocked;
            controlsLocked = locked = z;
            setControlsLocked(z);
            show2();
        }
    };

    public OnClickListener nextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            player.playNextVideo();
            show2();
        }
    };

    public OnClickListener pauseClickListener = new OnClickListener() {
        public void onClick(View v) {
            doPauseResume();
            show2();
        }
    };

    /**
     * Saves the current video's position under its id, but only when the index is inside the
     * playlist. It then steps back one entry and wraps from the first entry to the last.
     */
    public OnClickListener previousClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            VX_VideoPlayerActivity activity = player;
            List<VideoItem> videoList = activity.playlist;
            if (videoList != null) {
                int current = activity.currentIndex;
                if (current >= 0 && current < videoList.size()) {
                    // remember where the current video was left
                    AppUtils.saveSeekTime(activity, activity.mediaPlayer.getCurrentPosition(),
                            "" + activity.playlist.get(activity.currentIndex).id);
                }
            }
            // Wrap example with five items: index 0 becomes 5 here and then 4 after the decrement,
            // so the last video is prepared.
            int previous = activity.currentIndex;
            if (previous - 1 < 0) {
                previous = activity.playlist.size();
            }
            previous--;
            activity.currentIndex = previous;
            activity.prepareCurrentVideo();
            show2();
        }
    };


    /**
     * Requests the opposite fixed orientation to the current one. Any orientation that isn't
     * landscape switches to landscape.
     */
    public OnClickListener rotationClickListener = new OnClickListener() {
        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onClick(View v) {
            int currentOrientation = player.getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                player.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                player.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    };

    /**
     * Drops the milliseconds and uses h:mm:ss only when there is at least one hour: 3725000 gives
     * "1:02:05", while 65000 gives "01:05".
     */
    public final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Formatter appends to formatBuilder, so clearing it first keeps earlier results out of
        // the returned text.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds)
                .toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public boolean locked = false;


    /**
     * Returns true to take every touch, so the gesture detector receives whole sequences. On
     * ACTION_UP the saved baselines go back to -1, so the next swipe starts from fresh readings,
     * and the center panel is hidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            savedVolume = -1;
            savedBrightness = -1;

            centerLayout.setVisibility(View.GONE);
        }
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Type 1 changes brightness and any other type changes volume. percent is added to the value
     * saved at the swipe's first call, not to the last result, so the change depends only on how
     * far the whole swipe has moved.
     */
    public void adjustByGesture(float percent, int gestureType) {

        if (gestureType == 1) {
            if (brightnessControlEnabled) {
                volumeBrightnessIcon.setImageResource(R.drawable.ic_brightness);
                if (savedBrightness == -1) {
                    savedBrightness = player.getWindow().getAttributes().screenBrightness;
                    // A window value at or below 0.01, including a negative one that means no
                    // override is set, is raised to 0.01 so the swipe has a real starting point.
                    if (savedBrightness <= 0.01f) {
                        savedBrightness = 0.01f;
                    }
                }
                centerLayout.setVisibility(View.VISIBLE);

                WindowManager.LayoutParams lpa = player.getWindow().getAttributes();
                // Example: a baseline of 0.5 and a percent of 0.2 give 0.7, shown as 70%. Results
                // stay within 0.01..1.0.
                lpa.screenBrightness = savedBrightness + percent;

                if (lpa.screenBrightness >= 1.0f) {
                    lpa.screenBrightness = 1.0f;
                } else if (lpa.screenBrightness <= 0.01f) {
                    lpa.screenBrightness = (0.01f);
                }
                player.getWindow().setAttributes(lpa);

                volumeBrightnessBar.setProgress((int) (lpa.screenBrightness
                        * 100));
                volumeBrightnessText.setText(MessageFormat.format("{0}%", volumeBrightnessBar.getProgress()));

                Log.d("BRITENESSS", "" + savedBrightness);
                // The brightness just applied is persisted; the constructor restores it.
                float brightness1337 = lpa.screenBrightness;
                Context context1 = getContext();
                SharedPreferences.Editor editor = context1.getSharedPreferences("videoplayer", Context.MODE_PRIVATE).edit();
                editor.putFloat("brightness11", brightness1337);
                editor.apply();
            }
        } else {
            if (volumeControlEnabled) {
                volumeBrightnessIcon.setImageResource(R.drawable.ic_volume);
                centerLayout.setVisibility(View.VISIBLE);
                if (savedVolume == -1) {
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (savedVolume < ZERO_VALUE) {
                        savedVolume = ZERO_VALUE;
                    }
                }

                // The step count is truncated to a whole number. With maxVolume 15 and a percent
                // of 0.3 the delta is 4, so a saved volume of 7 becomes 11, shown as 11*100/15 =
                // 73%.
                int delta = (int) (percent * maxVolume);
                int vol = savedVolume + delta;
                if (vol > maxVolume) {
                    vol = maxVolume;
                } else if (vol < ZERO_VALUE) {
                    vol = ZERO_VALUE;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, ZERO_VALUE);

                volumeBrightnessBar.setProgress(vol * 100 / maxVolume);
                volumeBrightnessText.setText(MessageFormat.format("{0}%", volumeBrightnessBar.getProgress()));
            }
        }
    }

    /**
     * Message 1 hides the overlay and message 2 refreshes progress. show2, showDelayed and the
     * seek bar listener are what queue them.
     */
    public Handler messageHandler = new ControllerHandler(this);

    /**
     * Applies the mode at scaleMode, resizes the surface for the screen and video sizes, and
     * flashes the mode's name. It then advances scaleMode cyclically through 0..3. scaleMode
     * starts at 1, so taps apply "Crop", "Stretch", "100%", "Fit Screen" and then "Crop" again.
     */
    public OnClickListener scaleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (scaleMode < 4) {
                VX_VideoPlayerActivity activity = (VX_VideoPlayerActivity) mediaPlayerControl;
                activity.scaleMode = scaleModes[scaleMode];
                activity.surfaceView.resize(PlayerGestureListener.getScreenWidth(activity),
                        PlayerGestureListener.getScreenHeight(activity), activity.videoWidth,
                        activity.videoHeight, activity.scaleMode);
                fullscreenButton.setImageResource(scaleIcons[scaleMode]);
                showInfoText(scaleModes[scaleMode]);
            }
            scaleMode = scaleMode == 3 ? 0 : ++scaleMode;
            show2();
        }
    };

    public int scaleMode = 1;

    /**
     * -1 means the current swipe has no baseline yet. adjustByGesture fills it on the first move,
     * and onTouchEvent clears it on release.
     */
    public float savedBrightness = -1;
    public int savedVolume = -1;

    /**
     * Holds the overlay through a weak reference so queued messages don't keep a discarded overlay
     * alive. Messages are dropped once the overlay is collected or when it has no control.
     */
    public static class ControllerHandler extends Handler {
        public final WeakReference<MediaControllerView> controllerRef;

        public ControllerHandler(MediaControllerView controller) {
            this.controllerRef = new WeakReference<>(controller);

        }


        @Override
        public void handleMessage(Message msg) {
            int pos;
            MediaControllerView controller = this.controllerRef.get();
            if (controller != null && controller.mediaPlayerControl != null) {
                int animationHeight = 0;
                switch (msg.what) {
                    case 1:
                        if (controller.anchorParent != null) {
                            // slide the top bar up and the bottom bar down
                            ViewAnimatorHolder topPropertyAnimatorHolder = new ViewAnimatorHolder(controller.topLayout);
                            ViewAnimatorHolder.ViewAnimatorBuilder topAnimationBuilder = new ViewAnimatorHolder.ViewAnimatorBuilder(topPropertyAnimatorHolder);
                            // The top bar moves up by its own height and the bottom bar moves down
                            // by its height, both over 300 ms. HideControllerAction runs when the
                            // animation starts.
                            animationHeight = -controller.topLayout.getHeight();
                            topAnimationBuilder.info.translationY((float) animationHeight);
                            topAnimationBuilder.info.setDuration(Long.valueOf(300));
                            ViewAnimatorHolder.ViewAnimatorBuilder bottomAnimationBuilder = topAnimationBuilder.animateTo(controller.bottomLayout);
                            animationHeight = controller.bottomLayout.getHeight();
                            bottomAnimationBuilder.info.translationY((float) animationHeight);
                            bottomAnimationBuilder.info.setDuration(Long.valueOf(300));
                            bottomAnimationBuilder.startAction = new HideControllerAction(controller);
                        }

                        break;
                    case 2:
                        pos = controller.updateProgress();

                        // The next refresh is timed for the next whole second of playback: at
                        // 12345 ms the delay is 1000 - 345 = 655 ms. The loop stops while the user
                        // is dragging, when the overlay is hidden, or when playback is paused.
                        if (!controller.userSeeking && controller.controllerVisible && controller.mediaPlayerControl.isPlaying()) {
                            msg = obtainMessage(2);
                            this.sendMessageDelayed(msg, (1000 - (pos % 1000)));
                        }
                        break;
                }
            }
        }
    }

    /**
     * True for the length of a seek bar drag. While it is set, updateProgress and the progress
     * loop do not move the bar.
     */
    public boolean userSeeking;

    /**
     * Swaps the data source and updates the play/pause icon to match its current state.
     */
    public void setMediaPlayerControlListener(PlayerControl playerControl) {
        mediaPlayerControl = playerControl;
        updatePauseButton();
    }

    /**
     * Positions and durations are in milliseconds, the unit that formatTime and the seek bar
     * conversions expect.
     */
    public interface PlayerControl {
        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();
    }


    /**
     * Enables or disables the pause button and seek bar along with this view; the other buttons
     * keep their own state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Clearing completed on restart lets updateProgress show the real position again instead of
     * holding it at the duration. Nothing starts if the activity has no MediaPlayer.
     */
    public final void togglePlayPause() {
        if (mediaPlayerControl != null) {

            if (mediaPlayerControl.isPlaying()) {
                ((VX_VideoPlayerActivity) mediaPlayerControl).pausePlayer();
            } else {
                VX_VideoPlayerActivity activity = (VX_VideoPlayerActivity) mediaPlayerControl;
                MediaPlayer mediaPlayer = activity.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    activity.completed = false;
                }
            }
            updatePauseButton();
        }
    }

    public void doPauseResume() {
        togglePlayPause();
        show2();
        updatePauseButton();
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise. It does nothing until the
     * layout and the control both exist.
     */
    public void updatePauseButton() {
        if (controllerView == null || pauseButton == null || mediaPlayerControl == null) {
            return;
        }
        if (mediaPlayerControl.isPlaying()) {
            pauseButton.setImageResource(pauseIconRes);
        } else {
            pauseButton.setImageResource(playIconRes);
        }
    }

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // show2 queues a message 2, so it runs before userSeeking is set and pending message 2
            // is removed. This order leaves no refresh running during the drag.
            show2();
            userSeeking = true;
            messageHandler.removeMessages(2);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (mediaPlayerControl == null || !fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            long duration = mediaPlayerControl.getDuration();
            // Converts per-mille back to ms using long arithmetic: progress 250 on a 120000 ms
            // video seeks to 30000.
            long newposition = (duration * progress) / 1000L;
            mediaPlayerControl.seekTo((int) newposition);
            if (currentTimeText != null)
                currentTimeText.setText(formatTime((int) newposition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // userSeeking has to be cleared before updateProgress, which returns early while it is
            // set.
            userSeeking = false;
            updateProgress();
            updatePauseButton();
            show2();
            // Ensure that progress is properly updated in the future
            messageHandler.sendEmptyMessage(2);
        }
    };

    /**
     * Each call cancels the fade queued by the one before, so rapid taps show only the latest
     * text, and it fades 500 ms after the last tap.
     */
    public void showInfoText(String message) {
        infoText.setVisibility(View.VISIBLE);
        infoText.setAlpha(1.0f);
        infoText.setText(message);
        hideHandler.removeCallbacksAndMessages(null);
        FadeOutInfoTextRunnable fadeRunnable = new FadeOutInfoTextRunnable(this);
        hideHandler.postDelayed(fadeRunnable, 500);
    }

    public OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The player is released before the activity finishes, so playback ends together with
            // the screen.
            VX_VideoPlayerActivity activity = (VX_VideoPlayerActivity) mediaPlayerControl;
            activity.releasePlayer();
            activity.finish();
        }
    };

    public OnClickListener trackClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The selected audio index is read before the track list is rebuilt, so the dialog can
            // preselect it.
            int defaultTrackId = player.mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
            player.audioTracks.clear();

            // doPauseResume toggles playback, so it is called only while playing; this leaves the
            // video paused behind the dialog.
            if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
                player.controller.doPauseResume();
            }
            MediaPlayer.TrackInfo[] trackInfos = player.mediaPlayer.getTrackInfo();
            int checkedItem = -1;
            int audioTracks = 0;
            // Only audio tracks are listed. Each keeps its index in the full track array and is
            // labelled by its order among the audio tracks. For tracks [video, audio, text, audio]
            // with 3 selected, the dialog shows "Track 1" and "Track 2" with the second one
            // checked. With no match, checkedItem stays -1 and nothing is checked.
            for (int i = 0; i < trackInfos.length; i++) {
                if (trackInfos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    MediaPlayer.TrackInfo trackInfo = trackInfos[i];
                    if (defaultTrackId == i) {
                        checkedItem = audioTracks;
                    }
                    audioTracks++;

                    VX_VideoPlayerActivity.AudioTrackEntry entry = new VX_VideoPlayerActivity.AudioTrackEntry();
                    entry.position = i;
                    entry.key = "Track " + audioTracks;
                    player.audioTracks.add(entry);

                }
            }

            CharSequence[] trackTitles = new CharSequence[player.audioTracks.size()];
            for (int j = 0; j < player.audioTracks.size(); j++) {
                trackTitles[j] = player.audioTracks.get(j).key;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(player, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            builder.setTitle("Select audio track");
            builder.setSingleChoiceItems(trackTitles, checkedItem, new TrackSelectListener(player));
            builder.setOnCancelListener(new PlayerCancelIfStopped(player));
            player.dialog = builder.create();
            player.dialog.show();
        }
    };


    /**
     * The constructor sets only activity and control. anchor, label and both flags are assigned
     * afterwards by the caller, and surface is not read by the controller.
     */
    public static class ControllerParams {
        public ControllerParams(Activity activity, PlayerControl playerControl) {
            this.activity = activity;
            this.control = playerControl;
        }

        public Activity activity;
        public PlayerControl control;
        public SurfaceView surface;
        public ViewGroup anchor;
        public boolean autoShow = true;
        public boolean autoHide = true;
        public String label = "";
    }

    public boolean pausedByFocusLoss = false;

    public AudioFocusListener focusListener;

    /**
     * The controller leaves the window only with its activity, so the focus taken in setAnchorView
     * is given back here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // audioManager exists only when volume control is on, which is also the only case in which
        // focus was requested.
        if (audioManager != null) audioManager.abandonAudioFocus(focusListener);
    }

    public boolean ready;

    /**
     * A horizontal swipe steps playback half a second forward or back.
     */
    @Override
    public void setSeek(boolean forward) {
        mediaPlayerControl.seekTo(mediaPlayerControl.getCurrentPosition() + (forward ? 500 : -500));
        show2();
    }

    @Override
    public void setLight(float percent) {
        // Type 1 selects the brightness branch of adjustByGesture.
        adjustByGesture(percent, 1);
    }

    @Override
    public void setVolume(float percent) {
        // adjustByGesture treats any type other than 1 as volume; 2 is the value used here.
        adjustByGesture(percent, 2);
    }

}
