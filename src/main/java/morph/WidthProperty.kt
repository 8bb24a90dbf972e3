/*
 * Animates the button's layout width as a Float, truncating each write to whole pixels and
 * requesting layout so every frame's width applies.
 */
package morph

import android.util.Property
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton

internal class WidthProperty : Property<MorphableButton, Float>(Float::class.java, "width") {
    override fun set(view: MorphableButton, value: Float) {
        view.layoutParams.width = value.toInt()
        view.requestLayout()
    }

    override fun get(view: MorphableButton): Float {
        return view.layoutParams.width.toFloat()
    }
}
