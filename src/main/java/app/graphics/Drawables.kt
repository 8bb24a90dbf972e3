package app.graphics

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/** Starts the drawable's animation (a loading spinner) when it is put on screen. */
fun attachDrawable(drawable: Drawable) {
    (drawable as? Animatable)?.start()
}

/** Stops the drawable's animation when it is taken off screen. */
fun detachDrawable(drawable: Drawable) {
    (drawable as? Animatable)?.stop()
}
