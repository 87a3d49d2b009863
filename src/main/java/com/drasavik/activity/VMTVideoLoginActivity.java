/*
 * Loads the sign-in page in a WebView with JavaScript on and reads that page's cookies each time a
 * page finishes loading. Only when sessionid, csrftoken and ds_user_id are all present does it
 * act. It then stores the whole cookie string and the three values in DownloaderPrefs, sets
 * IsInstaLogin, returns RESULT_OK and closes. Until then each finished page is ignored. The
 * Instagram screen refreshes its sign-in state on that result and sends the stored Cookies string
 * with signed-in fetches.
 */
package com.drasavik.activity;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.vx.video.player.vmplayer.R;

import app.prefs.DownloaderPrefs;
import app.ui.databinding.ActivityLoginBinding;

/**
 * Shows the service's sign-in page; once a page finishes with the session cookies set, keeps them
 * and returns RESULT_OK.
 */
public class VMTVideoLoginActivity extends AppCompatActivity {
    public static final String LOGIN_URL = "https://www.instagram.com/accounts/login/";
    public ActivityLoginBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // getCookie returns all cookies for the URL as one string, or null when there are
                // none; cookie() treats null as missing.
                saveSession(CookieManager.getInstance().getCookie(url));
            }
        });
        binding.webView.loadUrl(LOGIN_URL);
    }

    public void saveSession(String cookies) {
        String sessionId = cookie(cookies, "sessionid");
        String csrf = cookie(cookies, "csrftoken");
        String userId = cookie(cookies, "ds_user_id");
        // Any one missing means sign-in isn't done, so the screen stays open for the next page
        // load.
        if (sessionId == null || csrf == null || userId == null) {
            return;
        }
        DownloaderPrefs prefs = DownloaderPrefs.getInstance(this);
        // The full string is what signed-in fetches send; the three parts are also kept on their
        // own.
        prefs.prefs.edit().putString("Cookies", cookies).putString("csrf", csrf)
                .putString("session_id", sessionId).putString("user_id", userId).apply();
        prefs.saveFlag("IsInstaLogin", Boolean.TRUE);
        setResult(RESULT_OK);
        finish();
    }

    /** The value of one cookie in a "name=value; name=value" header, or null. */
    static String cookie(String cookies, String name) {
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                // Trimming drops the space after each semicolon, and matching on the name plus "="
                // keeps "sessionid_x=1" from matching sessionid; in "a=1; sessionid=xyz" the
                // second part yields "xyz".
                if (part.trim().startsWith(name + "=")) {
                    return part.trim().substring(name.length() + 1);
                }
            }
        }
        return null;
    }
}
