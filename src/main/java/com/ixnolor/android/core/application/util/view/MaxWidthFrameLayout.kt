/*
 * Caps this FrameLayout's measured width at a pixel limit read once from the max_width attribute,
 * or set later through maxWidth. onMeasure narrows the parent's width spec whenever it offers more
 * than the cap and leaves the height spec untouched.
 */
package com.ixnolor.android.core.application.util.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixnolor.android.application.R

class MaxWidthFrameLayout(context: Context, attrs: AttributeSet) :
        FrameLayout(context, attrs) {
    var maxWidth: Int? = null
        set(value) {
            if (value == field) return
            field = value
            // A new cap only applies on the next measure pass, so a layout pass is requested.
            requestLayout()
        }

    init {
        val array = context.theme.obtainStyledAttributes(
                attrs, R.styleable.MaxWidthFrameLayout, 0, 0)
        try {
            maxWidth = try {
                val index = R.styleable.MaxWidthFrameLayout_max_width
                // When the attribute is absent, the throw is caught below and maxWidth stays null,
                // which means no cap.
                if (!array.hasValue(index)) {
                    throw IllegalArgumentException("Attribute not defined in set.")
                }
                array.getDimensionPixelSize(index, 0)
            } catch (e: Throwable) {
                null
            }
        } finally {
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
                maxWidth?.run {
                    // With 800 px offered and a cap of 600, the child is measured at exactly 600.
                    // With 500 offered, the parent's spec passes through, mode included.
                    if (MeasureSpec.getSize(widthMeasureSpec) > this) {
                        MeasureSpec.makeMeasureSpec(this, MeasureSpec.EXACTLY)
                    } else widthMeasureSpec
                } ?: widthMeasureSpec,
                heightMeasureSpec
        )
    }
}
