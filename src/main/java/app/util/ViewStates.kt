package app.util

import android.content.res.ColorStateList
import android.view.View
import android.widget.ProgressBar

/** Shows or hides the view; only showing fades in, when [animated]. */
fun View.setVisible(visible: Boolean, animated: Boolean = false) = MiscUtils.setVisibleAnimated(this, visible, animated)

/** The bar's filled part takes [progressColor], the rest [backgroundColor]. */
fun ProgressBar.setColor(progressColor: Int, backgroundColor: Int) {
    progressTintList = ColorStateList.valueOf(progressColor)
    progressBackgroundTintList = ColorStateList.valueOf(backgroundColor)
}
