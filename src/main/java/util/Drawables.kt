package util

import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints a toolbar drawable for the primary-coloured bar (white) and starts it when it animates, as a loader does. */
fun Drawable.tintDrawable() {
    DrawableCompat.setTint(this, Color.WHITE)
    (this as? Animatable)?.start()
}
