/*
 * Application subclass whose onCreate only calls the default one.
 */
package com.vx.video.player.vmplayer;

import android.app.Application;

public class VX_MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
