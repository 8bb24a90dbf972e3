package app.util

import android.view.View

/** Takes this view out of its parent, if it has one. */
fun View.removeFromParent() = MiscUtils.removeFromParent(this)

/** Shows this view, growing it to full size over [duration] ms. */
fun View.showAnimated(duration: Long) = MiscUtils.animateScaleIn(this, duration)

/** Shrinks this view over [duration] ms, then hides it. */
fun View.hideAnimated(duration: Long) = MiscUtils.animateShrinkOut(this, duration)
