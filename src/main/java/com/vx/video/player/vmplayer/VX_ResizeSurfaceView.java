/*
 * SurfaceView that sizes itself to show a video of a given pixel size. "Stretch", "Fit Screen" and
 * "100%" get their own handling, and any other mode string takes the remaining branches. resize
 * works out a width and height from the display orientation, writes them into the layout params,
 * fixes the surface buffer at the video's size, and makes the view visible. computeAspectRatio
 * supplies the ratio used for the scaling. The min, max and zoom fields start at -1 and are only
 * read back through getters.
 */
package com.vx.video.player.vmplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class VX_ResizeSurfaceView extends SurfaceView {
    /**
     * All five fields start at -1, and nothing in this class changes them.
     */
    public int maxHeight = -1;
    public int maxWidth = -1;
    public int minHeight = -1;
    public int minWidth = -1;
    public int zoomPercentage = -1;

    public VX_ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns width/height on a portrait display and height/width otherwise, so the ratio follows
     * the display's shape. A 1920x1080 video gives 1.78 in portrait and 0.5625 in landscape. A
     * square display counts as landscape.
     */
    public final float computeAspectRatio(int aW, int aH) {
        float mRatio;
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        if (dm.widthPixels < dm.heightPixels) {
            mRatio = ((float) aW) / ((float) aH);
        } else {
            mRatio = ((float) aH) / ((float) aW);
        }
        return mRatio;
    }

    public void resize(float v_width, float v_height, int VideoWidth, int VideoHeight, String change_res) {
        float vertvideoratio;
        int trueW = 0;
        int trueH = 0;
        // The density is multiplied by 0, so 0.5 truncates to 0 and pix is 0. Each device_height -
        // pix below is therefore the full height.
        int pix = (int) ((getContext().getResources().getDisplayMetrics().density * 0.0f) + 0.5f);
        boolean hundredPercent = false;
        // "100%" first computes the Fit Screen size, which the block at the end then scales down.
        if (change_res == "100%") {
            hundredPercent = true;
            change_res = "Fit Screen";
        }
        // If either video dimension is zero or negative, trueW and trueH stay 0 and the view is
        // laid out at 0x0 but still made visible.
        if (VideoWidth > 0 && VideoHeight > 0) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int device_width = dm.widthPixels;
            int device_height = dm.heightPixels;
            float mRatio = computeAspectRatio(VideoWidth, VideoHeight);
            if (change_res == "Stretch") {
                trueH = device_height;
                trueW = device_width;
            } else if (device_width < device_height) {
                //if device is in portrait mode
                if (VideoWidth > VideoHeight) {
                    // Worked case: a 1920x1080 video gives mRatio 1.778. With v_width 1080 and
                    // v_height 600, 1080/1.778 is about 607, which exceeds 600, so trueH is 600
                    // and trueW is 1066.
                    if (change_res == "Fit Screen") {
                        vertvideoratio = v_width / mRatio;
                        if (vertvideoratio > v_height) {
                            trueH = (int) v_height;
                            trueW = (int) (v_height * mRatio);
                        } else {
                            trueH = (int) vertvideoratio;
                            trueW = (int) v_width;
                        }
                    } else {
                        // Other modes take the full display height, so width can exceed the
                        // display. A 1920x1080 video on a 1080x2340 display gets about 4160.
                        trueH = device_height;
                        trueW = (int) (((float) device_height) * mRatio);
                    }
                } else if (VideoWidth > VideoHeight) {
                    trueH = 0;
                    trueW = 0;
                } else if (change_res == "Fit Screen") {
                    // horratio is the width that fills v_height. For a 1080x1920 video (mRatio
                    // 0.5625) with v 1080x2000, horratio 1125 exceeds 1080, so width is capped at
                    // 1080 and height is 1920.
                    float horratio = v_height * mRatio;
                    if (horratio > v_width) {
                        vertvideoratio = v_width / mRatio;
                        trueH = (int) vertvideoratio;
                        trueW = (int) v_width;
                    } else {
                        trueH = (int) v_height;
                        trueW = (int) horratio;
                    }
                } else {
                    trueH = device_height;
                    trueW = (int) (((float) device_height) * mRatio);
                }
            } else if (device_width > device_height) {
                //if device is in horizontal mode
                if (VideoWidth > VideoHeight) {
                    // In landscape mRatio is height/width, so this is the height that fills the
                    // display width.
                    float scaledHeight = ((float) device_width) * mRatio;
                    trueH = (int) scaledHeight;
                    int diff = device_height - trueH;
                    if (change_res != "Fit Screen") {
                        // The sign factor makes height grow by 1.5 times the gap in either
                        // direction. For a 1920x1080 video on a 2340x1080 display, trueH 1316 and
                        // diff -236 give 1670, and width becomes 2968.
                        trueH = (int) ((diff < 0 ? -1 : 1) * 1.5d * diff + trueH);
                        trueW = (int) (((float) trueH) / mRatio);
                    } else if (scaledHeight > VideoHeight) {
                        if (trueH < device_height) {
                            trueW = device_width;
                        } else {
                            trueH = device_height;
                            trueW = (int) (((float) trueH) / mRatio);
                        }
                    } else {
                        trueH = device_height - pix;
                        trueW = (int) (((float) trueH) / mRatio);
                    }
                } else if (VideoWidth == VideoHeight) {
                    // A square video becomes a square as tall as the display.
                    trueH = device_height - pix;
                    trueW = trueH;
                } else if (change_res != "Fit Screen") {
                    // A tall video fills the display width, so a 1080x1920 video on a 2340x1080
                    // display gets height 4160.
                    trueH = (int) (((float) device_width) * mRatio);
                    trueW = device_width;
                } else {
                    trueH = device_height - pix;
                    trueW = (int) (((float) trueH) / mRatio);
                }
            }
            // 100% zoom
            if (hundredPercent) {
                // Square videos take the else branch. Multiply and divide swap between
                // orientations because mRatio is height/width in landscape and width/height in
                // portrait.
                if (VideoWidth > VideoHeight) {
                    if (device_width > device_height) {
                        trueW /= 2;
                        trueH = (int) (((float) trueW) * mRatio);
                    } else {
                        trueW = (int) (v_width / 1.5);
                        trueH = (int) (((float) trueW) / mRatio);
                    }

                } else {
                    if (device_width > device_height) {
                        trueH /= 2;
                        trueW = (int) (((float) trueH) / mRatio);
                    } else {
                        trueH = (int) (v_height / 1.5);
                        trueW = (int) (((float) trueH) * mRatio);
                    }
                }
            }
        }
        ViewGroup.LayoutParams videoParams = getLayoutParams();
        videoParams.height = trueH;
        videoParams.width = trueW;
        setLayoutParams(videoParams);
        // The buffer stays at the video's pixel size while the view's layout size changes, so the
        // system scales the surface to the view.
        getHolder().setFixedSize(VideoWidth, VideoHeight);
        setVisibility(View.VISIBLE);
    }

    public int getMinWidth() {
        return this.minWidth;
    }

    public int getMinHeight() {
        return this.minHeight;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public int getZoomPercentage() {
        return this.zoomPercentage;
    }
}
