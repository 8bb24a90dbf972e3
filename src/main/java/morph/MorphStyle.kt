/*
 * Holds a target look for a morph. Every visual attribute is nullable, so a style can set only
 * some of them, and duration defaults to 300. StyleModifier edits a style in place with a Context.
 */
package morph

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.Size

data class MorphStyle(
    var id: String? = null,
    var shape: MorphShape? = null,
    var backgroundTint: ColorStateList? = null,
    var icon: Drawable? = null,
    var iconSize: Size? = null,
    var text: CharSequence? = null,
    var textColor: ColorStateList? = null,
    var width: Int? = null,
    var height: Int? = null,
    var paddingTop: Int? = null,
    var paddingBottom: Int? = null,
    var paddingStart: Int? = null,
    var paddingEnd: Int? = null,
    var alpha: Float? = null,
    var scale: Float? = null,
    var duration: Long = 300
) {
    fun interface StyleModifier {
        fun apply(style: MorphStyle, context: Context)

        /**
         * Returns a modifier that applies this one and then other to the same style, so other's
         * values win wherever both set a field.
         */
        fun combine(other: StyleModifier): StyleModifier =
            StyleModifier { style, context ->
                this@StyleModifier.apply(style, context)
                other.apply(style, context)
            }
    }

    companion object
}
