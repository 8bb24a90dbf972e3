package extensions

import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/** A colour as a state list that has it in every state. */
fun Int.asColorStateList(): ColorStateList = ColorStateList.valueOf(this)

/** Width to height of the drawable's own size; 1 when it has none. */
fun Drawable.getDrawableScale(): Float =
    if (intrinsicWidth > 0 && intrinsicHeight > 0) intrinsicWidth.toFloat() / intrinsicHeight else 1f

/** Starts an animated drawable (a loader icon) from its first frame again. */
fun Drawable.reset() {
    if (this is Animatable) {
        stop()
        start()
    }
}
