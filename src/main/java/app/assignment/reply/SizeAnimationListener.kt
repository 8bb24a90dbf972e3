/*
 * Drives a view's size and position from an integer ValueAnimator. On each frame, width and height
 * both become the animated value. Each margin becomes its initial value plus the result that
 * ModelMapper.mapToRange gives for that value and the margin's own range.
 */
package app.assignment.reply

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import app.mapper.ModelMapper

class SizeAnimationListener(
    private val animatedValueRange: IntRange,
    private val leftMarginRange: IntRange,
    private val topMarginRange: IntRange,
    private val layoutParams: FrameLayout.LayoutParams,
    private val initialLeftMargin: Int,
    private val initialTopMargin: Int,
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast is outside the try, so it throws unless the animator produces Int values.
        val sizeValue = animator.animatedValue as Int
        val toRange = ModelMapper.mapToRange(animatedValueRange, sizeValue, leftMarginRange)
        val toRange2 = ModelMapper.mapToRange(animatedValueRange, sizeValue, topMarginRange)
        // Any exception while updating the layout is swallowed, so a failing frame is skipped and
        // the animation keeps running.
        try {
            layoutParams.width = sizeValue
            layoutParams.height = sizeValue
            layoutParams.leftMargin = toRange + initialLeftMargin
            layoutParams.topMargin = toRange2 + initialTopMargin
            view.requestLayout()
        } catch (e: Throwable) {
        }
    }
}
