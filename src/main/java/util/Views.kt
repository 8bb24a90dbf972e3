package util

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.core.view.drawToBitmap

/** What the view shows now, drawn into a new bitmap of its size. */
fun View.toBitmap(): Bitmap = drawToBitmap()

/** Takes the view out of its parent, if it has one. */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
