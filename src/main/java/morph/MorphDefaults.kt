package morph

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/** Default values of a morph style's fields, by type. */
object MorphDefaults {
    /** The default for a Drawable field: a transparent drawable. */
    @JvmField
    val emptyDrawable: Drawable = ColorDrawable(0)
}
