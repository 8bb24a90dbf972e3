package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.h_2;


/**
 * Kind 0 applies the animated alpha to an h_2. Any other kind writes the value as text to a
 * TextView.
 */
public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AlphaAnimatorListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 0:
                {
                    h_2 controller = (h_2) target;
                    float alpha = (Float) animator.getAnimatedValue();
                    // Each of b, c and e may be null and is then skipped. The views that are
                    // present all get the same alpha.
                    View background = controller.b;
                    if (background != null) {
                        background.setAlpha(alpha);
                    }
                    ViewGroup center = controller.c;
                    if (center != null) {
                        center.setAlpha(alpha);
                    }
                    ViewGroup bottom = controller.e;
                    if (bottom != null) {
                        bottom.setAlpha(alpha);
                    }
                    return;
                }
            default:
                ((TextView) target).setText(animator.getAnimatedValue().toString());
                return;
        }
    }
}
