/*
 * Serves as the app's home screen. It routes a social media link, arriving as an intent extra or
 * chosen from the menu, to the matching per-site download screen, and offers gallery, share, rate
 * and more-apps actions. Links reach screens through linkValidation, which picks a site by
 * substring and calls openWithPermissionCheck. That method opens the screen at once when both
 * storage permissions are held, or requests them under a site-specific code that
 * onRequestPermissionsResult maps back to the same open method. The field sharedText carries the
 * link into each screen's "CopyIntent" extra, so it must be set before an open method runs.
 */
package com.drasavik.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.vx.video.player.vmplayer.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdRequest;
import app.ui.listener.ActionClickListener;
import app.ui.listener.ClipboardLinkWatcher;
import app.prefs.LanguagePrefs;
import app.prefs.ToastHelper;
import app.ui.databinding.ActivityMainVideoDownloaderBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VMTVideoMainActivity extends AppCompatActivity implements View.OnClickListener {
  /**
   * Self-reference set in onCreate and again in onResume. It is null until onCreate runs, so the
   * open methods and showNotification, which build intents from it, need onCreate to have run
   * first.
   */
  public VMTVideoMainActivity hostActivity;
  public ActivityMainVideoDownloaderBinding binding;
  public ClipboardManager clipboardManager;

  /**
   * Key of the extra handled in the latest pass of the onCreate loop; after the loop it keeps the
   * last key.
   */
  public String extraKey = "";
  /**
   * Link handed to site screens as "CopyIntent". It stays empty unless onCreate sets it from
   * EXTRA_TEXT or "Notification", or the Likee URL extraction in linkValidation sets it. Menu taps
   * pass whatever value it last held.
   */
  public String sharedText = "";
  public LanguagePrefs helper;
  /**
   * Built with this activity during field setup, registered as a clipboard listener in onCreate
   * and removed in onDestroy.
   */
  public ClipboardLinkWatcher clipboardWatcher = new ClipboardLinkWatcher(this);
  /**
   * Both must be granted before openWithPermissionCheck opens a screen; it requests only the ones
   * that are missing.
   */
  public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

  /**
   * Posts notification id 1 only when the link contains one of the five site substrings; other
   * text is ignored. Because the id is fixed, a newer link replaces the earlier notification
   * instead of adding a second one.
   */
  public void showNotification(String link) {
    CharSequence contentText = link;
    if (link.contains("instagram.com") || link.contains("facebook.com") || link.contains("tiktok.com") || link.contains("twitter.com") || link.contains("likee")) {
      Intent intent = new Intent(this.hostActivity, VMTVideoMainActivity.class);
      // Activities above an existing instance are cleared. The "Notification" extra carries the
      // link back into onCreate.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("Notification", link);
      // This intent can be sent only once.
      android.app.PendingIntent activity = android.app.PendingIntent.getActivity(this.hostActivity, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
      NotificationManager notificationManager = (NotificationManager) this.hostActivity.getSystemService(Context.NOTIFICATION_SERVICE);
      int sdkInt = Build.VERSION.SDK_INT;
      // Channels exist from API 26. The channel id and name both come from app_name1, the same id
      // the builder uses below, so creating it again on later calls reuses one channel.
      if (sdkInt >= 26) {
        NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.app_name1), getResources().getString(R.string.app_name1), NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);
      }
      Context context = this.hostActivity;
      int color = getResources().getColor(R.color.black);
      Bitmap largeIcon = BitmapFactory.decodeResource(this.hostActivity.getResources(), R.drawable.ic_icon_logo);
      // older platforms do not scale oversized large icons themselves
      if (largeIcon != null && sdkInt < 27) {
        Resources resources = context.getResources();
        int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
        int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
        if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
          // Worked example: with limits of 64 by 64 and a 128 by 96 icon, scale is min(0.5, 0.667)
          // = 0.5, which gives 64 by 48 and keeps the aspect ratio. Math.max(1, ...) prevents a
          // division by a zero width or height, and Math.ceil rounds the scaled sides up.
          double scale = Math.min((double) maxWidth / Math.max(1, largeIcon.getWidth()),
                  (double) maxHeight / Math.max(1, largeIcon.getHeight()));
          largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * scale),
                  (int) Math.ceil(largeIcon.getHeight() * scale), true);
        }
      }
      // Caps the shown text at the first 5120 characters; shorter links pass whole.
      if (link.length() > 5120) {
        contentText = link.subSequence(0, 5120);
      }
      String channelId = getResources().getString(R.string.app_name1);
      Notification.Builder builder;
      if (sdkInt >= 26) {
        builder = new Notification.Builder(context, channelId);
      } else {
        builder = new Notification.Builder(context);
      }
      // The tap target is set as a full-screen intent rather than a content intent, which stays
      // null. setDefaults(-1) requests all default sound, vibration and lights at this point.
      builder.setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_icon_logo, 0)
              .setContent(null).setTicker(null, null)
              .setVibrate(null)
              .setLights(0, 0, 0)
              .setOngoing(false).setOnlyAlertOnce(false)
              .setAutoCancel(true).setDefaults(-1)
              .setContentTitle("Copied text").setContentText(contentText).setContentInfo(null).setContentIntent(null)
              .setDeleteIntent(null)
              .setFullScreenIntent(activity, true).setLargeIcon(largeIcon).setNumber(0)
              .setProgress(0, 0, false);
      builder.setSubText(null).setUsesChronometer(false).setPriority(1);
      builder.setShowWhen(true);
      builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
      builder.setCategory(null).setColor(color).setVisibility(0).setPublicVersion(null)
              .setSound((Uri) null, (AudioAttributes) null);
      if (sdkInt >= 24) {
        builder.setExtras(null).setRemoteInputHistory((CharSequence[]) null);
      }
      if (sdkInt >= 26) {
        builder.setBadgeIconType(0).setShortcutId(null).setTimeoutAfter(0L).setGroupAlertBehavior(0);
        // From API 26 on, alerts come from the channel, so these builder settings are cleared
        // again whenever the channel id is non-empty.
        if (!TextUtils.isEmpty(channelId)) {
          builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
      }
      if (sdkInt >= 29) {
        builder.setAllowSystemGeneratedContextualActions(true);
        builder.setBubbleMetadata(null);
      }
      // Below API 24 an empty extras bundle is set here, while newer levels received null above.
      if (sdkInt < 24) {
        builder.setExtras(new Bundle());
      }
      notificationManager.notify(1, builder.build());
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onClick(View view) {
    // Below API 23 storage permissions are granted at install, so site and gallery tiles open
    // directly. From 23 on they go through openWithPermissionCheck with the tile's code: 100
    // Likee, 101 Instagram, 102 WhatsApp, 103 TikTok, 104 Facebook, 105 Gallery, 106 Twitter.
    switch (view.getId()) {
      case R.id.rvFB:
        if (Build.VERSION.SDK_INT < 23) {
          openFacebook();
          return;
        }
        openWithPermissionCheck(104);
        return;
      case R.id.rvGallery:
        if (Build.VERSION.SDK_INT < 23) {
          openGallery();
          return;
        }
        openWithPermissionCheck(105);
        return;
      case R.id.rvInsta:
        if (Build.VERSION.SDK_INT < 23) {
          openInstagram();
          return;
        }
        openWithPermissionCheck(101);
        return;
      case R.id.rvLikee:
        if (Build.VERSION.SDK_INT < 23) {
          openLikee();
          return;
        }
        openWithPermissionCheck(100);
        return;
      // Opens the store's developer page for the name held in the publisher string.
      case R.id.rvMoreApp: {
        Context context = this.hostActivity;
        context.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/developer?id=" + context.getString(R.string.publisher))));
        return;
      }
      case R.id.rvRateApp: {
        Context context = this.hostActivity;
        String packageName = context.getPackageName();
        // The market scheme needs a store app to handle it. When none does,
        // ActivityNotFoundException switches to the web page for the same package.
        try {
          context.startActivity(new Intent("android.intent.action.VIEW",
                  Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
          context.startActivity(new Intent("android.intent.action.VIEW",
                  Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
        return;
      }
      // Shares share_app_message followed, on a new line, by the store link, through a chooser
      // titled Share.
      case R.id.rvShareApp: {
        Context context = this.hostActivity;
        String storeLink = "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.app_name1));
        shareIntent.putExtra("android.intent.extra.TEXT", context.getString(R.string.share_app_message) + storeLink);
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
        return;
      }
      case R.id.rvTikTok:
        if (Build.VERSION.SDK_INT < 23) {
          openTikTok();
          return;
        }
        openWithPermissionCheck(103);
        return;
      case R.id.rvTwitter:
        if (Build.VERSION.SDK_INT < 23) {
          openTwitter();
          return;
        }
        openWithPermissionCheck(106);
        return;
      case R.id.rvWhatsApp:
        if (Build.VERSION.SDK_INT < 23) {
          openWhatsApp();
          return;
        }
        openWithPermissionCheck(102);
        return;
      default:
        return;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (ActivityMainVideoDownloaderBinding) DataBindingUtil.setContentView(this, R.layout.activity_main_video_downloader);
    this.hostActivity = this;
    helper = new LanguagePrefs(this);

    // load banner ad
    AdView mAdView = findViewById (R.id.adView);
    AdRequest.Builder adRequest = new AdRequest.Builder();
    mAdView.loadAd (adRequest.build());
    this.clipboardManager = (ClipboardManager) this.hostActivity.getSystemService(CLIPBOARD_SERVICE);
    if (this.hostActivity.getIntent().getExtras() != null) {
      // Every extra goes through linkValidation, so a link under any key can open a screen. That
      // includes the "Notification" extra from showNotification. sharedText is reset for each key
      // and kept for EXTRA_TEXT and "Notification", so other keys pass an empty "CopyIntent"
      // unless the Likee branch fills it.
      Iterator<String> it = this.hostActivity.getIntent().getExtras().keySet().iterator();
      while (it.hasNext()) {
        this.extraKey = (String) it.next();
        String extraString = this.hostActivity.getIntent().getExtras().getString(this.extraKey);
        this.sharedText = "";
        if (this.extraKey.equals("android.intent.extra.TEXT") || this.extraKey.equals("Notification")) {
          this.sharedText = this.hostActivity.getIntent().getExtras().getString(this.extraKey);
        }
        linkValidation(extraString);
      }
    }
    // Once registered, the watcher sees clipboard changes for as long as this activity lives.
    if (this.clipboardManager != null) {
      this.clipboardManager.addPrimaryClipChangedListener(clipboardWatcher);
    }

    // Checks storage at start with code 0. If both permissions are held, code 0 opens nothing. If
    // any is missing, the result for code 0 matches no branch in onRequestPermissionsResult, so
    // only the grant itself takes effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      openWithPermissionCheck(0);
    }
    binding.rvLikee.setOnClickListener(this);
    binding.rvInsta.setOnClickListener(this);
    binding.rvWhatsApp.setOnClickListener(this);
    binding.rvTikTok.setOnClickListener(this);
    binding.rvFB.setOnClickListener(this);
    binding.rvTwitter.setOnClickListener(this);
    binding.rvGallery.setOnClickListener(this);
    binding.rvShareApp.setOnClickListener(this);
    binding.rvRateApp.setOnClickListener(this);
    binding.rvMoreApp.setOnClickListener(this);
    binding.actionView.setOnClickListener(new ActionClickListener(this));
    ToastHelper.init();
  }

  /**
   * Chooses a screen by the first substring found, checked in the order likee, instagram.com,
   * facebook.com, tiktok.com, twitter.com; text matching none opens nothing. A null url throws
   * inside the outer try, and the exception is only printed.
   */
  public final void linkValidation(String url) {
    try {
      if (url.contains("likee")) {
        try {
          ArrayList arrayList = new ArrayList();
          // Flag 2 is Pattern.CASE_INSENSITIVE. Every URL-like run in the text is collected and
          // the first one kept, so for text with words around a link only the link goes into
          // sharedText. With no match get(0) throws, the empty catch swallows it, and sharedText
          // keeps its earlier value while Likee still opens.
          Matcher matcher = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", 2)
                  .matcher(url);
          while (matcher.find()) {
            arrayList.add(url.substring(matcher.start(0), matcher.end(0)));
          }
          this.sharedText = (String) arrayList.get(0);
          Log.d("LIKEEEEE MAIN", this.sharedText);
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          openWithPermissionCheck(100);
        } else {
          openLikee();
        }
      } else if (url.contains("instagram.com")) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          openWithPermissionCheck(101);
        } else {
          openInstagram();
        }
      } else if (url.contains("facebook.com")) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
          openWithPermissionCheck(104);
        else
          openFacebook();
      } else if (url.contains("tiktok.com")) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          openWithPermissionCheck(103);
        } else {
          openTikTok();
        }
      } else if (url.contains("twitter.com")) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          openWithPermissionCheck(106);
        } else {
          openTwitter();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each site open method passes sharedText on as "CopyIntent", and the value may be empty.
   */
  public void openTikTok() {
    Intent intent = new Intent(this.hostActivity, VMTVideoTikTokActivity.class);
    intent.putExtra("CopyIntent", this.sharedText);
    startActivity(intent);
  }

  public void openTwitter() {
    Intent intent = new Intent(this.hostActivity, VMTVideoTwitterActivity.class);
    intent.putExtra("CopyIntent", this.sharedText);
    startActivity(intent);
  }

  /**
   * The WhatsApp screen, like the gallery screen, gets no "CopyIntent" extra.
   */
  public void openWhatsApp() {
    startActivity(new Intent(this.hostActivity, VMTVideoWhatsappActivity.class));
  }

  /**
   * Collects the storage permissions not yet granted. When none are missing, it opens the screen
   * for the request code at once and returns true; a code outside 100 to 106, such as 0, opens
   * nothing. Otherwise it requests only the missing permissions under the same code and returns
   * false, leaving the opening to onRequestPermissionsResult.
   */
  public final boolean openWithPermissionCheck(int requestCode) {
    ArrayList<String> listRequest = new ArrayList<String>();
    String str;
    int length = storagePermissions.length;
    for (int i2 = 0; i2 < length; i2++) {
      str = storagePermissions[i2];
      if (ContextCompat.checkSelfPermission(this.hostActivity, str) != PackageManager.PERMISSION_GRANTED) {
        listRequest.add(str);
      }
    }
    if (listRequest.isEmpty()) {
      if (requestCode == 100) {
        openLikee();
      } else if (requestCode == 101) {
        openInstagram();
      } else if (requestCode == 102) {
        openWhatsApp();
      } else if (requestCode == 103) {
        openTikTok();
      } else if (requestCode == 104) {
        openFacebook();
      } else if (requestCode == 105) {
        openGallery();
      } else if (requestCode == 106) {
        openTwitter();
      }
      return true;
    }
    ActivityCompat.requestPermissions(this.hostActivity, (String[]) listRequest.toArray(new String[listRequest.size()]), requestCode);
    return false;
  }

  /**
   * Sets the resources' locale from a language code, such as "hi", then starts a new instance of
   * this activity and finishes this one, so views reload their text in that language.
   */
  public void setLanguage(String str) {
    Locale locale = new Locale(str);
    Resources resources = getResources();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    Configuration configuration = resources.getConfiguration();
    configuration.locale = locale;
    resources.updateConfiguration(configuration, displayMetrics);
    Intent intent = new Intent(this, VMTVideoMainActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] grantResults) {
    boolean z = true;
    if (requestCode == 100) {
      if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
        z = false;
      if (z)
        openLikee();

    } else if (requestCode == 101) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        z = false;
      }
      if (!z)
        openInstagram();

    } else if (requestCode == 102) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        z = false;
      }
      if (!z)
        openWhatsApp();

    } else if (requestCode == 103) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        z = false;
      }
      if (!z)
        openTikTok();

    } else if (requestCode == 104) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        z = false;
      }
      if (!z)
        openFacebook();

    } else if (requestCode == 105) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        z = false;
      }
      if (!z)
        openGallery();

    } else if (requestCode == 106) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        z = false;
      }
      if (!z)
        openTwitter();

    }
  }

  @Override
  public void onResume() {
    super.onResume();
    this.hostActivity = this;
    this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The watcher added in onCreate leaves with this activity, so a recreated one does not add a
    // second.
    if (this.clipboardManager != null) {
      this.clipboardManager.removePrimaryClipChangedListener(clipboardWatcher);
    }
  }

  public void openFacebook() {
    Intent intent = new Intent(this.hostActivity, VMTVideoFacebookActivity.class);
    intent.putExtra("CopyIntent", this.sharedText);
    startActivity(intent);
  }

  public void openGallery() {
    startActivity(new Intent(this.hostActivity, VMTVideoGalleryActivity.class));
  }

  public void openInstagram() {
    Intent intent = new Intent(this.hostActivity, VMTVideoInstagramActivity.class);
    intent.putExtra("CopyIntent", this.sharedText);
    startActivity(intent);
  }

  public void openLikee() {
    Intent intent = new Intent(this.hostActivity, VMTVideoLikeeActivity.class);
    intent.putExtra("CopyIntent", this.sharedText);
    startActivity(intent);
  }
}
