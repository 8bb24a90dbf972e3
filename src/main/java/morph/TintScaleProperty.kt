/*
 * Kind 1 declares uniform scale as a Float property named "scale"; any other kind declares the
 * background tint list as "backgroundTint".
 */
package morph

import android.content.res.ColorStateList
import android.util.Property
import extensions.asColorStateList
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton

@Suppress("UNCHECKED_CAST")
internal class TintScaleProperty(private val kind: Int) :
    Property<MorphableButton, Any>(
        (if (kind != 1) ColorStateList::class.java else Float::class.java) as Class<Any>,
        if (kind != 1) "backgroundTint" else "scale"
    ) {

    override fun set(button: MorphableButton, value: Any) {
        when (kind) {
            0 -> button.backgroundTintList = value as ColorStateList
            else -> {
                // One value drives both axes, keeping the scale uniform.
                val scale = (value as Number).toFloat()
                button.scaleX = scale
                button.scaleY = scale
            }
        }
    }

    override fun get(button: MorphableButton): Any {
        return when (kind) {
            // With no tint set, it reads as a color state list of 0, so the animator gets a
            // non-null start value.
            0 -> button.backgroundTintList ?: 0.asColorStateList()
            else -> maxOf(button.scaleX, button.scaleY)
        }
    }
}
