/*
 * A text view that, when the bottom fading edge is enabled, turns off ellipsizing and instead cuts
 * the text down to its first maxLines lines, reporting full bottom fade strength so the last line
 * fades out. The cut happens lazily, the first time the framework asks for the fade strength once
 * a layout exists. fadeTextApplied remembers that the cut has been made until new text is set.
 */
package com.ixnolor.android.core.application.legacy.util.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixnolor.android.application.R

class FadingEdgeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var bottomFadingEdgeEnabled = false
    private var fadeTextApplied = false

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.FadingEdgeTextView, 0, 0)
        try {
            bottomFadingEdgeEnabled = typedArray.getBoolean(R.styleable.FadingEdgeTextView_bottomFadingEdge, false)
        } finally {
            typedArray.recycle()
        }
    }

    override fun getBottomFadingEdgeStrength(): Float {

        if (!bottomFadingEdgeEnabled) {
            return super.getBottomFadingEdgeStrength()
        }

        if (fadeTextApplied) {
            return 1.0f
        }

        val maxLines = maxLines

        if (maxLines >= lineCount) {
            return 0.0f
        }

        if (layout == null) {
            return 0.0f
        }

        if (fadeTextApplied) {
            return 1.0f
        }

        // Keep only the text of the first maxLines lines
        val layout = layout
        var shortenedText = ""
        if (layout != null) {
            for (i in 0 until maxLines) {
                val lineStart = layout.getLineStart(i)
                val lineEnd = layout.getLineEnd(i)
                shortenedText += layout.text.subSequence(lineStart, lineEnd)
            }
        }

        // This assignment goes through the setText override, which clears fadeTextApplied, so the
        // flag has to be set after it.
        text = shortenedText
        fadeTextApplied = true

        return 1.0f
    }

    override fun getEllipsize(): TextUtils.TruncateAt? {
        return if (bottomFadingEdgeEnabled) {
            null
        } else {
            super.getEllipsize()
        }
    }

    fun setBottomFadingEdge(enabled: Boolean) {
        bottomFadingEdgeEnabled = enabled
        ellipsize = null
        invalidate()
        requestLayout()
    }

    override fun setHeight(pixels: Int) {
        if (bottomFadingEdgeEnabled && fadeTextApplied) {
            super.setHeight(pixels)
        } else {
            super.setHeight(pixels)
        }
    }

    override fun setText(charSequence: CharSequence, bufferType: BufferType) {
        if (bottomFadingEdgeEnabled) {
            fadeTextApplied = false
            super.setText(charSequence, bufferType)
        } else {
            super.setText(charSequence, bufferType)
        }
    }

    override fun setVerticalFadingEdgeEnabled(verticalFadingEdgeEnabled: Boolean) {
        // The argument is ignored; vertical fading always follows the bottom-fading flag.
        super.setVerticalFadingEdgeEnabled(bottomFadingEdgeEnabled)
    }
}
