/*
 * ProgressBar turned on its side so it stands vertically and can be dragged to set progress.
 * onMeasure measures with the specs swapped and swaps the result back, and onDraw rotates the
 * canvas a quarter turn. onSizeChanged gives the superclass swapped sizes but keeps the real ones
 * in fields, which setProgress replays after each change. A touch move maps the finger's height
 * within the view to progress, with the top as the maximum.
 */
package com.vx.video.player.vmplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

public class VX_VerticalProgressBar extends ProgressBar {

    public int oldHeight;

    public int width;

    public int height;

    public int oldWidth;

    public VX_VerticalProgressBar(final Context context,
                               final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }

    @Override
    public void onDraw(final Canvas c) {
        c.rotate(-90);
        // After the -90 degree rotation the drawing would land above the view. Translating by
        // -getHeight brings it back, with the bar's start at the bottom.
        c.translate(-getHeight(), 0);

        super.onDraw(c);

    }

    @Override
    public synchronized void onMeasure(final int widthMeasureSpec,
                                          final int heightMeasureSpec) {
        // The superclass measures as if the bar were horizontal, and the result is then swapped to
        // fit the vertical slot.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw,
                                 final int oldh) {
        // The superclass gets h and w swapped so its drawable bounds match the rotated canvas. The
        // fields keep the real sizes for setProgress.
        super.onSizeChanged(h, w, oldh, oldw);
        width = w;
        height = h;
        oldWidth = oldw;
        oldHeight = oldh;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setSelected(true);
                this.setPressed(true);

                break;
            case MotionEvent.ACTION_MOVE:

                final int max = getMax();
                final float maxX = getMax();
                // With max 100 and height 400, y 100 gives 100 - 25 = 75. A finger below the
                // bottom gives a negative value, which setProgress turns into 0.
                setProgress(max - (int) (maxX * event.getY() / getHeight()));
                // Replays the swapped size with old sizes of 0 after the progress change.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_UP:

                this.setSelected(false);
                this.setPressed(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Every action returns true while enabled, so the view keeps receiving the gesture. When
        // disabled it returns false and the event passes on.
        return true;
    }

    @Override
    public synchronized void setProgress(final int progress) {
        // Only the lower bound is enforced here: negative progress becomes 0.
        if (progress >= 0) {
            super.setProgress(progress);
        } else {
            super.setProgress(0);
        }
        // Before the first size change the width and height fields are 0, so this passes 0x0 to
        // the superclass.
        onSizeChanged(width, height, oldWidth, oldHeight);
    }

}
