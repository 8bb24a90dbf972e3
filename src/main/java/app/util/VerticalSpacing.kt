package app.util

import android.view.View

/** The view's vertical padding plus its top and bottom margins. */
fun View.getVerticalSpacing(): Int = MiscUtils.getVerticalSpacing(this)
