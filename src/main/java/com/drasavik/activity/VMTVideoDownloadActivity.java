/*
 * Subclasses supply the link field and may override cookies and onVideoFound; everything else runs
 * here. The link check in download leads through the ad gate to fetch. FetchTask reads the page
 * off the main thread and returns the video address to onVideoFound on the main thread. save then
 * starts SaveTask, which copies the bytes while reporting percent. progressDialog and downloadTask
 * are shared between save, the cancel button and SaveTask's callbacks, so save sets both before
 * the dialog can be used.
 */
package com.drasavik.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.vx.video.player.vmplayer.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.prefs.ToastHelper;
import app.ui.listener.MediaScanListener;
import app.util.AppUtils;

/**
 * The fetch-and-save path the Likee, TikTok, Twitter, Facebook and Instagram screens share: FetchTask
 * reads the page a link names and finds the video's address in its og:video tag, save() downloads that
 * video into the download folder behind a progress dialog, and the saved file is media-scanned.
 */
public abstract class VMTVideoDownloadActivity extends AppCompatActivity {
  /**
   * Matches only when property comes before content within the tag. Group 1 runs up to the next
   * double quote, for example "v.mp4?a=1&amp;b=2".
   */
  static final Pattern OG_VIDEO = Pattern.compile("<meta[^>]*property=\"og:video\"[^>]*content=\"([^\"]+)\"");
  /**
   * The task callbacks use this for toasts, strings and the download folder.
   */
  public Context context;
  public ProgressDialog progressDialog;
  /**
   * Holds the task started by the latest save; the cancel button acts on this one.
   */
  public SaveTask downloadTask;

  /** The screen's link field. */
  public abstract EditText urlField();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
  }

  /** The Cookie header the page request carries, or null for none. */
  public String cookies() {
    // A non-null value is sent as the Cookie header of the page request only, not of the video
    // download.
    return null;
  }

  /** The download button's link check: empty, not a web address, else the ad gate, then fetch(). */
  public void download() {
    String url = urlField().getText().toString();
    // An empty field gets its own message before the address check runs.
    if (url.equals("")) {
      ToastHelper.showToast(this, getString(R.string.enter_url));
    } else if (Patterns.WEB_URL.matcher(url).matches()) {
      // fetch runs now when no ad is loaded, otherwise after the interstitial is dismissed.
      AppUtils.runAction(this, this::fetch);
    } else {
      ToastHelper.showToast(this, getString(R.string.enter_valid_url));
    }
  }

  /** Reads the page the link field names, then saves its video. */
  public void fetch() {
    // FetchTask.onPostExecute dismisses this shared spinner on both success and failure.
    ToastHelper.showProgress(this);
    // The field is read again here, so text edited while the ad showed is what gets fetched.
    new FetchTask().execute(urlField().getText().toString());
  }

  /** Called with the address the page names. */
  public void onVideoFound(String video) {
    // A subclass can override this to act on the address instead of saving at once.
    save(video);
  }

  public DialogInterface.OnClickListener cancelListener() {
    return (dialog, which) -> {
      // Cancelling interrupts the copy, and the task then calls onCancelled instead of
      // onPostExecute.
      progressDialog.dismiss();
      downloadTask.cancel(true);
    };
  }

  public void save(String video) {
    progressDialog = new ProgressDialog(this);
    // Horizontal style with the default maximum of 100 shows the percent that SaveTask publishes.
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setMessage(getString(R.string.dl_downloading));
    // Back cannot close the dialog, so the Cancel button is the only way to stop the download.
    progressDialog.setCancelable(false);
    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), cancelListener());
    progressDialog.show();
    // A fresh task is needed for each save, because an AsyncTask can run only once.
    downloadTask = new SaveTask();
    downloadTask.execute(video);
  }

  public class FetchTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... urls) {
      try {
        URLConnection connection = new URL(urls[0]).openConnection();
        // cookies() is called once for the check and again for the value, so it must return the
        // same thing both times.
        if (cookies() != null) {
          connection.setRequestProperty("Cookie", cookies());
        }
        try (InputStream in = connection.getInputStream()) {
          ByteArrayOutputStream page = new ByteArrayOutputStream();
          byte[] buffer = new byte[8192];
          // read returns -1 at end of stream, which ends the loop.
          for (int n; (n = in.read(buffer)) > 0; ) {
            page.write(buffer, 0, n);
          }
          // The whole page is buffered and decoded as UTF-8, and only the first og:video tag is
          // used.
          Matcher matcher = OG_VIDEO.matcher(page.toString("UTF-8"));
          // HTML escapes & as &amp; inside attributes; for example "a=1&amp;b=2" becomes
          // "a=1&b=2".
          return matcher.find() ? matcher.group(1).replace("&amp;", "&") : null;
        }
      } catch (IOException e) {
        // Any network or read failure returns null, which is reported the same way as a page
        // without the tag.
        return null;
      }
    }

    @Override
    protected void onPostExecute(String video) {
      ToastHelper.dismissProgress();
      if (video == null) {
        ToastHelper.showToast(context, getString(R.string.dl_no_video));
      } else {
        onVideoFound(video);
      }
    }
  }

  public class SaveTask extends AsyncTask<String, Integer, File> {
    @Override
    protected File doInBackground(String... videos) {
      // The last path segment excludes the query; for example "/path/clip.mp4?x=1" gives
      // "clip.mp4". An address with no path gives a timestamped .mp4 name instead.
      String name = Uri.parse(videos[0]).getLastPathSegment();
      // downloadFolder also creates the folder. FileOutputStream replaces any file already present
      // with this name.
      File file = new File(ToastHelper.downloadFolder(context), name == null ? System.currentTimeMillis() + ".mp4" : name);
      try {
        URLConnection connection = new URL(videos[0]).openConnection();
        // The value is -1 when the server sends no length; no progress is published then, and the
        // bar stays at 0.
        int total = connection.getContentLength();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
          byte[] buffer = new byte[8192];
          long done = 0;
          // Checking isCancelled before each read stops the copy within one buffer after a cancel.
          for (int n; !isCancelled() && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            done += n;
            if (total > 0) {
              // The long arithmetic keeps done*100 from overflowing; for example 4096 of 16384
              // bytes gives 25.
              publishProgress((int) (done * 100 / total));
            }
          }
        }
        if (!isCancelled()) {
          return file;
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Reached after an IOException or a cancel, so the partial file is removed and null
      // returned.
      file.delete();
      return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
      // Runs on the main thread with a percent from 0 to 100.
      progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onCancelled(File file) {
      // cancelled after the last byte: the file is dropped all the same
      if (file != null) {
        // A cancel during the copy already deleted the file and returned null, so this handles
        // only a cancel after the copy ended.
        file.delete();
      }
    }

    @Override
    protected void onPostExecute(File file) {
      progressDialog.dismiss();
      // onPostExecute does not run after a cancel, so null here means the copy failed.
      if (file == null) {
        ToastHelper.showToast(context, getString(R.string.dl_failed));
        return;
      }
      // Scanning adds the file to the media store; MediaScanListener receives the result.
      MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, MediaScanListener.INSTANCE);
      // The message shows the saved file's full path.
      ToastHelper.showToast(context, getString(R.string.dl_saved, file.getPath()));
    }
  }
}
