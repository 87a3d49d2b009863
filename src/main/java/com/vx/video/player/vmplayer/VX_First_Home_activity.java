package com.vx.video.player.vmplayer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.video.ui.DownloaderButtonClickListener;
import app.video.ui.PlayerButtonClickListener;

/**
 * Home reached from the start screen: one button opens the player, the other the downloader hub,
 * both through the ad gate.
 */
public class VX_First_Home_activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_home);
        // setContentView must come first, or findViewById finds no view here. Each listener is
        // given this activity so it can start its screen from it.
        findViewById(R.id.btnPlayer).setOnClickListener(new PlayerButtonClickListener(this));
        findViewById(R.id.btnDownloader).setOnClickListener(new DownloaderButtonClickListener(this));
    }
}
