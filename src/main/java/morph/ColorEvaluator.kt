/*
 * Animates between two color state lists by resolving each one to a single color and mixing them
 * through the host's ARGB evaluator.
 */
package morph

import android.animation.TypeEvaluator
import android.content.res.ColorStateList
import extensions.asColorStateList

internal class ColorEvaluator(private val owner: MorphAnimatorHost) : TypeEvaluator<ColorStateList> {

    override fun evaluate(
        fraction: Float,
        startValue: ColorStateList,
        endValue: ColorStateList
    ): ColorStateList {
        // Each list is resolved for the button's current drawable state and falls back to its
        // default color when no state matches.
        val startColor = startValue.getColorForState(owner.button.getDrawableState(), startValue.defaultColor)
        val endColor = endValue.getColorForState(owner.button.getDrawableState(), endValue.defaultColor)

        // At the exact endpoints the original lists are returned, so their per-state colors
        // survive. Any fraction in between yields a single-color list.
        return when (fraction) {
            0f -> startValue
            1f -> endValue
            else -> {
                val blendedColor = owner.argbEvaluator.evaluate(fraction, startColor, endColor) as Int
                blendedColor.asColorStateList()
            }
        }
    }
}
