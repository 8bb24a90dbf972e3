package app.style

import com.ixnolor.android.application.R
import morph.MorphDefaults
import morph.MorphShape
import morph.MorphStyle

/** The secondary button: a rounded rectangle showing its text, without an icon. */
val secondary = MorphStyle.StyleModifier { style, context ->
    style.shape = MorphShape.RoundedRectangle(context.resources.getDimensionPixelSize(R.dimen.button_corner_radius))
    style.icon = MorphDefaults.emptyDrawable
}
