/*
 * createAnimatorSet makes one animator for each style field that is set and plays them together
 * over style.duration. Fields left null leave that part of the button as it is. Blendable values
 * go through FloatEvaluator or the colour evaluator, and the others through SwitchEvaluator. The
 * final applyStyle in the end listener leaves the button exactly at the style. It also runs when
 * the set is cancelled, since Android calls onAnimationEnd after cancel.
 */
package morph

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.util.Property
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton

/**
 * Builds the animation from a button's current look to a target style: sizes, alpha, scale and
 * colours are animated; shape, icon, icon size and text switch half-way. At the end the whole
 * style is applied, so padding and the special sizes (wrap, match) land as given.
 */
class MorphAnimatorHost(val button: MorphableButton) {

    val argbEvaluator = ArgbEvaluator()

    /**
     * The cast to TypeEvaluator<Any> lets it fit the ofObject calls, whose start and end values
     * are typed Any.
     */
    @Suppress("UNCHECKED_CAST")
    private val colorEvaluator = ColorEvaluator(this) as TypeEvaluator<Any>

    fun createAnimatorSet(style: MorphStyle): AnimatorSet {
        val animators = mutableListOf<Animator>()
        // Special sizes are not pixel counts, so they are not animated; applyStyle sets them at
        // the end. For example, going from 200 to 320 px, the width is 260 at fraction 0.5.
        style.width?.takeUnless { ButtonStyler.isSpecialSize(it) }?.let { width ->
            animators += ObjectAnimator.ofFloat(button, WidthProperty(), button.width.toFloat(), width.toFloat())
                .apply { addListener(WidthAnimatorListener(this@MorphAnimatorHost, width.toFloat())) }
        }
        style.height?.takeUnless { ButtonStyler.isSpecialSize(it) }?.let { height ->
            @Suppress("UNCHECKED_CAST")
            animators += ObjectAnimator.ofFloat(button, HeightShapeProperty(0) as Property<MorphableButton, Float>,
                button.height.toFloat(), height.toFloat())
                .apply { addListener(HeightAnimatorListener(this@MorphAnimatorHost, height.toFloat())) }
        }
        style.alpha?.let { animators += ObjectAnimator.ofFloat(button, AlphaProperty(), button.alpha, it) }
        style.scale?.let {
            // The animation starts from the larger of the two axis scales; for example, scaleX 1.0
            // and scaleY 0.8 start at 1.0.
            animators += ObjectAnimator.ofObject(button, TintScaleProperty(1), FloatEvaluator, maxOf(button.scaleX, button.scaleY), it)
        }
        // Tint is animated only when the button already has a tint list to start from; otherwise
        // the final applyStyle sets it.
        style.backgroundTint?.let { tint ->
            button.backgroundTintList?.let { animators += ObjectAnimator.ofObject(button, TintScaleProperty(0), colorEvaluator, it, tint) }
        }
        style.textColor?.let { animators += ObjectAnimator.ofObject(button, IconTextColorProperty(1), colorEvaluator, button.textColors, it) }
        style.shape?.let { animators += ObjectAnimator.ofObject(button, HeightShapeProperty(1), SwitchEvaluator, button.shape, it) }
        style.iconSize?.let { animators += ObjectAnimator.ofObject(button, IconSizeTextProperty(0), SwitchEvaluator, button.iconSize, it) }
        style.text?.let { animators += ObjectAnimator.ofObject(button, IconSizeTextProperty(1), SwitchEvaluator, button.text, it) }
        // A button without an icon starts from the transparent drawable, so SwitchEvaluator never
        // gets a null start value.
        style.icon?.let { icon ->
            animators += ObjectAnimator.ofObject(button, IconTextColorProperty(0), SwitchEvaluator,
                button.icon ?: TRANSPARENT, if (icon == ButtonStyler.TRANSPARENT_DRAWABLE) TRANSPARENT else icon)
        }
        return AnimatorSet().apply {
            duration = style.duration
            // The set's duration applies to every child, so all fields start and finish together.
            playTogether(animators)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    ButtonStyler.applyStyle(button, style)
                }
            })
        }
    }

    private object FloatEvaluator : TypeEvaluator<Any> {
        override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
            val start = (startValue as Number).toFloat()
            // A linear blend: start 1.0, end 1.5 and fraction 0.4 give 1.0 + 0.5 × 0.4 = 1.2.
            return start + ((endValue as Number).toFloat() - start) * fraction
        }
    }

    /** Values that can't be blended: the start value, then the end value from half-way. */
    private object SwitchEvaluator : TypeEvaluator<Any> {
        /**
         * Fraction 0.49 still gives the start value, while 0.5 and above give the end value.
         */
        override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any =
            if (fraction < 0.5f) startValue else endValue
    }

    private companion object {
        val TRANSPARENT = ButtonStyler.TRANSPARENT_DRAWABLE
    }
}
