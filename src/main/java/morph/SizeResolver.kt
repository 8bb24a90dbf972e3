/*
 * Computes an icon's width or height in pixels from a requested Size, using the special codes
 * noted on the companion and the drawable's width-to-height rate. The instance methods bind the
 * button; the static ones take it explicitly.
 */
package morph

import android.graphics.drawable.Drawable
import android.util.Size
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton
import app.util.MiscUtils

internal class SizeResolver(private val button: MorphableButton) {

    fun resolveWidth(icon: Drawable, iconSize: Size, drawableRate: Float) = resolveWidth(icon, iconSize, drawableRate, button)

    fun resolveHeight(icon: Drawable, iconSize: Size, drawableRate: Float) = resolveHeight(icon, iconSize, drawableRate, button)

    // -2 derives the size from the other dimension (or the icon's intrinsic size), -1 fills the content area
    companion object {
        @JvmStatic
        fun resolveWidth(icon: Drawable, iconSize: Size, drawableRate: Float, view: MorphableButton): Float =
            when (iconSize.width) {
                -2 -> if (iconSize.height == -1 || iconSize.height >= 0) {
                    val h = if (iconSize.height == -1) MiscUtils.getContentHeight(view) else iconSize.height.toFloat()
                    h * drawableRate
                } else icon.intrinsicWidth.toFloat()

                -1 -> MiscUtils.getContentWidth(view).toFloat()

                else -> iconSize.width.toFloat()
            }

        @JvmStatic
        fun resolveHeight(icon: Drawable, iconSize: Size, drawableRate: Float, view: MorphableButton): Float =
            when (iconSize.height) {
                -2 -> if (iconSize.width == -1 || iconSize.width >= 0) {
                    val w = if (iconSize.width == -1) MiscUtils.getContentWidth(view) else iconSize.width.toFloat()
                    w / drawableRate
                } else icon.intrinsicHeight.toFloat()

                -1 -> MiscUtils.getContentHeight(view).toFloat()

                else -> iconSize.height.toFloat()
            }
    }
}
