package com.ixnolor.android.core.application.ui.administrator.domain_statistics

import android.animation.ValueAnimator
import android.widget.TextView

object TextViewExtension {

    /** Shows [number], counting up to it from zero when [animate] is set. */
    fun setAnimatedNumber(view: TextView, number: Int, animate: Boolean) {
        if (!animate) {
            view.text = number.toString()
            return
        }
        ValueAnimator.ofInt(0, number).apply {
            addUpdateListener { view.text = (it.animatedValue as Int).toString() }
            start()
        }
    }
}
