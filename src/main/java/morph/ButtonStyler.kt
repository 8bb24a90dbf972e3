/*
 * Copies the non-null fields of a MorphStyle onto a MorphableButton, covering its size, tint,
 * icon, text, shape, colour, alpha, scale and padding, then requests a new layout; a null field
 * leaves the button's current value unchanged. createBackground builds a MaterialShapeDrawable
 * from the button's current tint and shape. createStyleFlow wraps MorphableButton.morphWithStyle
 * in an Observable that emits once and then completes when the morph callback runs.
 */
package morph

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import extensions.asColorStateList
import extensions.reset
import com.google.android.material.shape.MaterialShapeDrawable
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton
import io.reactivex.rxjava3.core.Observable

// Size value that is replaced by the button's unanimated size
private const val MATCH_PLUS_OFFSET = -4

object ButtonStyler {
@JvmField
val TRANSPARENT_DRAWABLE = ColorDrawable(Color.TRANSPARENT).apply { setBounds(0, 0, 0, 0) }

fun applyStyle(button: MorphableButton, style: MorphStyle) {
    // A width of MATCH_PLUS_OFFSET (-4) is swapped for the button's unanimated width, or for
    // WRAP_CONTENT when unanimatedSize is null; any other value, such as 120, is used as given.
    style.width?.toInt()?.let { button.layoutParams.width = if (it == MATCH_PLUS_OFFSET) button.unanimatedSize?.width ?: WRAP_CONTENT else it }
    style.height?.toInt()?.let { button.layoutParams.height = if (it == MATCH_PLUS_OFFSET) button.unanimatedSize?.height ?: WRAP_CONTENT else it }
    style.backgroundTint?.also { button.backgroundTintList = it }
    style.iconSize?.run { button.iconSize = this }
    // Passing TRANSPARENT_DRAWABLE as the style icon clears the button's icon to null instead of
    // setting that drawable.
    style.icon?.run { button.icon = if (this == TRANSPARENT_DRAWABLE) null else this }
    style.text?.run { button.text = this }
    style.shape?.run { button.shape = this }
    style.textColor?.run { button.setTextColor(this) }
    style.alpha?.run { button.alpha = toFloat() }
    style.scale?.run { button.scaleX = toFloat(); button.scaleY = toFloat() }
    // Each padding side the style leaves null keeps the button's current value for that side.
    button.setPaddingRelative(
        style.paddingStart ?: button.paddingStart,
        style.paddingTop ?: button.paddingTop,
        style.paddingEnd ?: button.paddingEnd,
        style.paddingBottom ?: button.paddingBottom
    )
    button.requestLayout()
    button.icon?.reset()
}

fun createBackground(button: MorphableButton): MaterialShapeDrawable = MaterialShapeDrawable().also {
    it.initializeElevationOverlay(button.context)
    it.strokeWidth = 0f
    it.fillColor = (-1).asColorStateList()
    // The button's background tint list is carried over onto the drawable, so the drawable follows
    // the same tint as the button.
    it.setTintList(button.backgroundTintList)
    it.shapeAppearanceModel = button.shape.value
}

/**
 * True for WRAP_CONTENT, MATCH_PARENT and the MATCH_PLUS_OFFSET sentinel, which are the size
 * values that are not pixel sizes.
 */
fun isSpecialSize(size: Int) = (size == WRAP_CONTENT || size == MATCH_PARENT || size == MATCH_PLUS_OFFSET)

/** The Java steps' name for [createStyleFlow]. */
@JvmStatic
fun style(button: MorphableButton, styleBuilder: MorphStyle.StyleModifier): Observable<Unit> = createStyleFlow(button, styleBuilder)

fun createStyleFlow(button: MorphableButton, styleBuilder: MorphStyle.StyleModifier): Observable<Unit> =
    Observable.create { emitter ->
        MorphableButton.morphWithStyle(button, styleBuilder) {
            // The callback both emits and completes, so each subscriber gets exactly one Unit per
            // morph.
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }
}
