/*
 * RecyclerView that cuts vertical fling speed to 90%. Horizontal velocity passes through
 * unchanged.
 */
package com.vx.video.player.vmplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class VX_MyRecyclerView extends RecyclerView {
    public VX_MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The compound assignment truncates back to int: 1000 becomes 900, and -15 becomes -13.
        velocityY *= 0.90;
        return super.fling(velocityX, velocityY);
    }
}
