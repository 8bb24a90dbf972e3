/*
 * Kind 1 declares the button's text as a CharSequence property named "text"; any other kind
 * declares its icon Size as "iconSize".
 */
package morph

import android.util.Property
import android.util.Size
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton

@Suppress("UNCHECKED_CAST")
internal class IconSizeTextProperty(private val kind: Int) :
    Property<MorphableButton, Any>(
        (if (kind != 1) Size::class.java else CharSequence::class.java) as Class<Any>,
        if (kind != 1) "iconSize" else "text"
    ) {

    /**
     * Kind 0 sets the icon size and any other kind sets the text. Values are cast to the matching
     * type, so a value of the wrong type throws ClassCastException.
     */
    override fun set(button: MorphableButton, value: Any) {
        when (kind) {
            0 -> button.iconSize = value as Size
            else -> button.text = value as CharSequence
        }
    }

    override fun get(button: MorphableButton): Any {
        return when (kind) {
            0 -> button.iconSize
            else -> button.text
        }
    }
}
