/*
 * A horizontal progress bar built from ProgressBarRoundedBinding: a background view, a progress
 * view shifted left by translationX so that only the filled share shows, and an InverseRadiusView
 * mask that rounds the corners. setProgress validates the value and requests a redraw.
 * dispatchDraw then either places the progress view at once or, when an animation was requested,
 * slides it in from fully hidden with a decelerating ObjectAnimator. maxProgress has to be set
 * before setProgress, since progress is checked against it, and a running animator is cancelled on
 * detach.
 */
package com.ixnolor.android.core.application.legacy.util.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.ProgressBarRoundedBinding

class RoundedProgressBar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {

    /**
     * The initializers of the properties down to maskColor set their backing fields without
     * calling the setters, so these setters, which touch binding, first run in init, once binding
     * exists.
     */
    var progressBackgroundColor : Int = 0
    set(backgroundColor) {
        field = backgroundColor
        binding.viewBackground.setBackgroundColor(backgroundColor)
    }

    var progress: Int = 0
    private set

    /**
     * Starts at 0, so any positive progress is rejected until this is set; init therefore sets it
     * first.
     */
    var maxProgress: Int = 0
    set (value) {
        // Zero and negative values throw.
        if (value <= 0) throw IllegalArgumentException("Max progress should be greater than 0")

        field = value
        invalidate()
        requestLayout()
    }

    var radius: Float = 0f
    set(value) {
        field = value
        binding.viewInverseRadius.inverseRadius = value
    }

    var maskColor: Int = 0
    set(value) {
        field = value
        binding.viewInverseRadius.inverseColor = value
    }

    private val binding = ProgressBarRoundedBinding.inflate(LayoutInflater.from(context), this, false)
    private var animator: ObjectAnimator? = null
    private var animationPending = false
    private val animationDurationRes = R.integer.default_progress_bar_animation_duration

    private val grayColorRes = R.color.gray_light
    private val accentColorRes = R.color.accent
    private val radiusRes = R.dimen.rounded_progress_bar_radius
    private val maskColorRes = R.color.rounded_progress_bar_mask_color

    init {
        addView(binding.root)

        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedProgressBar, 0, 0)
            try {
                maxProgress = typedArray.getInt(R.styleable.RoundedProgressBar_max_progress, 100)
                setProgress(typedArray.getInt(R.styleable.RoundedProgressBar_progress, 0), false)

                val defaultBackgroundColor = ContextCompat.getColor(context, grayColorRes)
                progressBackgroundColor = typedArray.getColor(R.styleable.RoundedProgressBar_background_color, defaultBackgroundColor)

                val defaultProgressColor = ContextCompat.getColor(context, accentColorRes)
                setProgressColor(typedArray.getColor(R.styleable.RoundedProgressBar_progress_color, defaultProgressColor))

                val defaultRadius = context.resources.getDimension(radiusRes)
                radius = typedArray.getDimension(R.styleable.RoundedProgressBar_radius, defaultRadius)

                val defaultMaskColor = ContextCompat.getColor(context, maskColorRes)
                // The mask colour always comes from the resource; no styled attribute is read for
                // it.
                maskColor = defaultMaskColor
            } finally {
                typedArray.recycle()
            }
        } else {
            this.maxProgress = 100
            setProgress(0, false)
            setProgressColor(ContextCompat.getColor(context, accentColorRes))
            progressBackgroundColor = ContextCompat.getColor(context, grayColorRes)
            radius = context.resources.getDimension(radiusRes)
            maskColor = ContextCompat.getColor(context, maskColorRes)
        }
    }

    private fun setProgressColor(progressColor: Int) {
        // Tints the existing background drawable with SRC_IN; without a background drawable the
        // view falls back to the accent colour resource.
        if (binding.viewProgress.background != null) {
            val colorDrawable = binding.viewProgress.background
            colorDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
        } else {
            binding.viewProgress.setBackgroundColor(ContextCompat.getColor(context, accentColorRes))
        }
    }

    fun setProgress(progress: Int, animate: Boolean) {
        // Accepts 0 through maxProgress inclusive; the animate flag is consumed by the next
        // dispatchDraw.
        if (progress < 0 || progress > maxProgress) throw IllegalArgumentException("Progress should be greater than 0 and less or equal with max progress")

        this.progress = progress
        animationPending = animate
        invalidate()
        requestLayout()
    }

    fun blendProgressColor(startColor: Int, endColor: Int) {
        // The blend fraction is progress over 100 regardless of maxProgress, so progress 25 gives
        // a quarter of the way to endColor.
        setProgressColor(ColorUtils.blendARGB(startColor, endColor, progress / 100f))
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val rightWidth = unfilledWidth()
        if (animationPending) {
            animator?.cancel()
            // Slides from -width, where the bar is fully hidden, to minus the unfilled width; any
            // earlier animation is cancelled first so that two animators never drive the same
            // view.
            animator = ObjectAnimator.ofFloat(binding.viewProgress, "translationX", -width.toFloat(), -rightWidth)
            animator?.interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.decelerate_quad)
            animator?.duration = resources.getInteger(animationDurationRes).toLong()
            animator?.start()
            // Cleared so that later draws place the view directly instead of restarting the slide.
            animationPending = false
        } else {
            binding.viewProgress.translationX = -rightWidth
        }
    }

    /**
     * Width 200 with progress 30 of 100 gives 200 - 6000/100 = 140, so the view is shifted 140 px
     * left and 60 px stay visible.
     */
    private fun unfilledWidth() = width - (width * progress).toFloat() / maxProgress

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // dispatchDraw places the progress view only after drawing it, so a draw right after a
        // change showed the bar full: it stands at its place (or, to slide in, hidden) beforehand.
        binding.viewProgress.translationX = if (animationPending) -width.toFloat() else -unfilledWidth()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops a slide that is still running; the next animated setProgress builds a new
        // animator.
        animator?.cancel()
        animator = null
    }
}
