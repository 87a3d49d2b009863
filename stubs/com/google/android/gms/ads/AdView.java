// Stand-in for Google Mobile Ads' banner view (the ad service is not rebuilt here): a plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setMinHeight(50);
    }

    /**
     * Shows text at once with no size or unit checks; Google's throws without them.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
