/*
 * Builds two button styles by combining CommonUtils.secondary with a modifier. The primary
 * modifier sets width and height to -4, tints the background with the custom_button_states color
 * list and makes the button opaque. The flat modifier only sets alpha to 0.
 */
package unit2

import android.content.Context
import androidx.core.content.ContextCompat
import app.util3.CommonUtils
import com.ixnolor.android.application.R
import morph.MorphStyle
import androidx.core.content.ContextCompat as a_2

object ButtonStyles {

    val primaryButtonStyle = CommonUtils.secondary.combine(PrimaryButtonStyle)
    val secondaryButtonStyle = CommonUtils.secondary.combine(FlatButtonStyle)

    internal object PrimaryButtonStyle : MorphStyle.StyleModifier {
        override fun apply(style: MorphStyle, context: Context) {
            style.apply {
                width = -4
                height = -4
                backgroundTint = a_2.getColorStateList(context, R.color.custom_button_states)
                alpha = 1F
            }
        }
    }

    internal object FlatButtonStyle : MorphStyle.StyleModifier {
        override fun apply(style: MorphStyle, context: Context) {
            style.apply {
                alpha = 0F
            }
        }

    }
}
