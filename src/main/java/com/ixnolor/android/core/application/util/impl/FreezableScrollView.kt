package com.ixnolor.android.core.application.util.impl

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** A scroll view whose layout passes can be held back (while a sheet animates in). */
class FreezableScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {
    var isFreezeLayout: Boolean = false

    override fun requestLayout() {
        if (!isFreezeLayout) super.requestLayout()
    }
}
