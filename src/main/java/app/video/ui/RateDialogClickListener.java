package app.video.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.vx.video.player.vmplayer.R;
import com.vx.video.player.vmplayer.StartActivity;

import java.util.Objects;

public final class RateDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final StartActivity activity;

    @Override
    public final void onClick(View view) {
        StartActivity a = this.activity;
        Dialog dialog = this.dialog;
        // Throws before dismissing if no activity was supplied.
        Objects.requireNonNull(a);
        dialog.dismiss();
        // builds the rating tap target prompt
        m.a.a.a.k.c_2 options = new m.a.a.a.d_2.g_2(a, R.style.MaterialTapTargetPromptTheme);
        options.d = ((m.a.a.a.a) options.a_4).a.getString(R.string.rateprimary);
        options.e_4 = ((m.a.a.a.a) options.a_4).a.getString(R.string.ratesecondary);
        options.q = true;
        options.p = new d.n.a.a.b();
        options.r = new RateIntentListener(a);
        m.a.a.a.d_2 prompt;
        // A prompt is built only when enabled and at least one of the two texts is set.
        if (options.b && (options.d != null || options.e_4 != null)) {
            prompt = new m.a.a.a.d_2(options);
            if (options.p == null) {
                // Keeps the prompt from animating without an interpolator.
                options.p = new AccelerateDecelerateInterpolator();
            }
            m.a.a.a.k.e.a focal = options.J;
            int focalColour = options.h;
            focal.e_4.setColor(focalColour);
            // The alpha is taken from the colour and stored, then set on the paint again.
            int focalAlpha = focal.f = Color.alpha(focalColour);
            focal.e_4.setAlpha(focalAlpha);
            m.a.a.a.k.b background = options.K;
            int backgroundColour = options.i;
            m.a.a.a.k.f.a backgroundShape = (m.a.a.a.k.f.a) background;
            backgroundShape.c.setColor(backgroundColour);
            int backgroundAlpha = backgroundShape.h = Color.alpha(backgroundColour);
            backgroundShape.c.setAlpha(backgroundAlpha);
            m.a.a.a.k.b shape = options.K;
            // Applies the background shape settings after its colour, on the same options.K
            // object.
            shape.b = 150;
            shape.a = options.F;
            if (shape instanceof m.a.a.a.k.f.a) {
                ((m.a.a.a.k.f.a) shape).f = options.j;
            }
        } else {
            prompt = null;
        }
        // shows the prompt unless it is already showing
        if (prompt != null) {
            int state = prompt.f;
            // States 1 and 2 are skipped, so a second tap does not stack another prompt.
            if (state != 1 && state != 2) {
                ViewGroup group = ((m.a.a.a.a) prompt.a_4.h.a_4).a();
                // An existing prompt view in the group is cleared first, so only one stays
                // attached.
                if (prompt.e() || group.findViewById(R.id.material_target_prompt_view) != null) {
                    prompt.b(prompt.f);
                }
                group.addView(prompt.a_4);
                ViewTreeObserver viewTreeObserver = ((ViewGroup) prompt.a_4.getParent()).getViewTreeObserver();
                // A dead observer would throw on addOnGlobalLayoutListener, so it is checked
                // first.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalLayoutListener(prompt.i);
                }
                prompt.f(1);
                prompt.g();
                // Starts at zero so the 225 ms animator scales the prompt from 0 to 1.
                prompt.h(0.0F, 0.0F);
                prompt.a();
                (prompt.b = ValueAnimator.ofFloat(0.0F, 1.0F)).setInterpolator(prompt.a_4.h.p);
                prompt.b.setDuration(225L);
                prompt.b.addUpdateListener(new m.a.a.a.g_2(prompt));
                prompt.b.addListener(new m.a.a.a.h_2(prompt));
                prompt.b.start();
            }
        }
    }

    public RateDialogClickListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
