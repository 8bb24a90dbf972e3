/*
 * Applies each animation frame by kind. Kind 0 stores the Float value in the target's field O and
 * redraws only the region j. Other kinds show the value's string form in a TextView.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.b_2;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ProgressAnimatorListener(View target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 0:
                {
                    b_2 timeBar = (b_2) target;
                    timeBar.O = (Float) animator.getAnimatedValue();
                    timeBar.invalidate(timeBar.j);
                    return;
                }
            default:
                ((TextView) target).setText(animator.getAnimatedValue().toString());
                return;
        }
    }
}
