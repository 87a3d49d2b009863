/*
 * Turns drags on the player into seek, brightness or volume calls on a MediaControllerHost, and
 * single taps into showDelayed. The dominant axis of the total displacement since the down event
 * decides the action. Movement of 60 pixels or less on that axis is ignored. Screen size is read
 * from the WindowManager on each call.
 */
package app.video.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final String TAG = "ViewGestureListener";
    private static final float PLAY_TOUCH_SLOP = 60.0F;

    public Context context;
    public MediaControllerHost controller;

    public PlayerGestureListener(Context context, MediaControllerHost controller) {
        this.context = context;
        this.controller = controller;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float mOldX = e1.getRawX(), mOldY = e1.getRawY();

        float x = e2.getRawX();
        float y = e2.getRawY();
        // Uses the total displacement from the initial touch, not the per-event distance
        // arguments.
        float absDeltaX = mOldX - x;
        float absDeltaY = mOldY - y;
        if (Math.abs(absDeltaX) > Math.abs(absDeltaY)) {
            if (Math.abs(absDeltaX) > PLAY_TOUCH_SLOP) {
                // Moving the finger right gives a negative delta and seeks with true, e.g. down at
                // x=100 and now at x=200 gives -100.
                controller.setSeek(absDeltaX < (float) 0);

            }
        } else {
            if (Math.abs(absDeltaY) > PLAY_TOUCH_SLOP) {
                Log.i(TAG, "deltaY->" + absDeltaY);
                // The left half controls brightness and the right half controls volume; a touch
                // exactly at the midpoint does neither.
                if (e1.getX() < getScreenWidth(context) * 2.5 / 5) {//left
                    // The fraction is positive for an upward drag, e.g. 300 pixels up on a
                    // 1920-pixel-high screen gives about 0.156.
                    controller.setLight(absDeltaY / (float) getScreenHeight(context));
                } else if (e1.getX() > getScreenWidth(context) * 2.5 / 5) {//right
                    controller.setVolume(absDeltaY / (float) getScreenHeight(context));
                }
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        ((MediaControllerView) controller).showDelayed();
        return true;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

}
