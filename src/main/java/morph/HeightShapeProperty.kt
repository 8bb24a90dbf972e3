/*
 * Serves two animatable values chosen by kind. In the constructor, 1 declares a MorphShape
 * property named "shape" and any other kind declares a Float property named "height".
 */
package morph

import android.util.Property
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton

@Suppress("UNCHECKED_CAST")
internal class HeightShapeProperty(private val kind: Int) :
    Property<MorphableButton, Any>(
        (if (kind != 1) Float::class.java else MorphShape::class.java) as Class<Any>,
        if (kind != 1) "height" else "shape"
    ) {

    override fun set(button: MorphableButton, value: Any) {
        // Kind 0 sets the layout height; any other kind sets the shape.
        when (kind) {
            0 -> {
                // Height arrives as any Number and is truncated to whole pixels. requestLayout
                // makes the new height take effect.
                button.layoutParams.height = (value as Number).toFloat().toInt()
                button.requestLayout()
            }
            else -> button.shape = value as MorphShape
        }
    }

    override fun get(button: MorphableButton): Any {
        return when (kind) {
            0 -> button.layoutParams.height.toFloat()
            else -> button.shape
        }
    }
}
