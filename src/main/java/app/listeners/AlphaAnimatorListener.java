/*
 * Handles animation frames by kind. Kind 0 takes the frame's value as a Float. Any other kind
 * writes the value's string form into a TextView target.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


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
                    // Throws ClassCastException if the animator does not produce Float values.
                    float alpha = (Float) animator.getAnimatedValue();
                    return;
                }
            default:
                ((TextView) target).setText(animator.getAnimatedValue().toString());
                return;
        }
    }
}
