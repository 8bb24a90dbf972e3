package playback.ui

import android.view.View
import android.view.ViewGroup
import unit2.BottomToolbar

// The unit player's bottom bar as the video page's sync timer drives it.

fun BottomToolbar.show() = setToolbarVisible(true)

fun BottomToolbar.hide() = setToolbarVisible(false)

/** The action button carries the bar's title text. */
fun BottomToolbar.setTitleVisible(visible: Boolean) {
    button.visibility = if (visible) View.VISIBLE else View.GONE
}

/** Adds the view to the bar (taking it from any earlier parent). */
fun BottomToolbar.setCustomView(view: View) {
    val bar = bindingRef.get()?.toolbarBottom ?: return
    (view.parent as? ViewGroup)?.removeView(view)
    bar.addView(view)
}
