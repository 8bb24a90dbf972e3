/*
 * Kind 1 declares the button's text colors as a ColorStateList property named "textColor"; any
 * other kind declares its icon Drawable as "icon".
 */
package morph

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Property
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton

@Suppress("UNCHECKED_CAST")
internal class IconTextColorProperty(private val kind: Int) :
    Property<MorphableButton, Any>(
        (if (kind != 1) Drawable::class.java else ColorStateList::class.java) as Class<Any>,
        if (kind != 1) "icon" else "textColor"
    ) {

    override fun set(button: MorphableButton, value: Any?) {
        when (kind) {
            // The icon may be set to null, which removes it.
            0 -> button.icon = value as Drawable?
            else -> button.setTextColor(value as ColorStateList)
        }
    }

    override fun get(button: MorphableButton): Any {
        return when (kind) {
            // A missing icon reads back as a ColorDrawable of color 0, so get never hands the
            // animator a null value.
            0 -> button.icon ?: ColorDrawable(0)
            else -> button.getTextColors()
        }
    }
}
