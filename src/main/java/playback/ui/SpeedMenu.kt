package playback.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

/** The speed menu's animation length in ms (0 applies the end state at once) and the label updater. */
class SpeedMenuInitializer(var duration: Int, val updateLabel: (Float) -> Unit)

/**
 * Moves a speed option up from the menu button by the animated distance in px, so the options
 * stand in a column above it.
 */
class SpeedOptionUpdateListener(private val initializer: SpeedMenuInitializer, private val view: View) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.translationY = -((animation.animatedValue as Int) + view.height).toFloat()
    }
}

/** Action 1 (show) makes the option visible as its animation starts. */
class SpeedOptionStartListener(private val action: Int, private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        if (action == 1) view.visibility = View.VISIBLE
    }
}

/** Action 2 (hide) removes the option once its animation ends. */
class SpeedOptionEndListener(private val action: Int, private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (action == 2) view.visibility = View.GONE
    }
}
