/*
 * Feeds each animation frame's Float value to b on the held view. A null view makes requireNonNull
 * throw NullPointerException on the first frame.
 */
package app.listeners;

import android.animation.ValueAnimator;

import com.google.android.exoplayer2.ui.h_2;

import java.util.Objects;

public final class ControlAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final h_2 view;

    public ControlAlphaListener(h_2 view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        h_2 view = this.view;
        Objects.requireNonNull(view);
        view.b((Float) animator.getAnimatedValue());
    }
}
