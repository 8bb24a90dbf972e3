package com.ixnolor.android.core.application.legacy.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixnolor.android.application.R

/**
 * This view adds rounded corners on all sides by drawing a mask around the view's
 * edges. A different mask color is specified on view instantiation, granting the
 * ability to use dynamic background colors.
 *
 * In order to get this working, make sure the root view is set to the color that
 * the mask will be, additionally matching the InverseRadiusView's background attribute
 * in order to avoid visual artifacts during the initial few frames.
 */
class InverseRadiusView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Both setters redraw and relayout immediately.
     */
    var inverseColor: Int = 0
    set(inverseColor) {
        field = inverseColor
        invalidate()
        requestLayout()
    }

    var inverseRadius: Float = 0f
    set(inverseRadius) {
        field = inverseRadius
        invalidate()
        requestLayout()
    }

    private val clipPath = Path()
    private val defaultRadiusRes = R.dimen.inverse_radius_default

    init {
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.InverseRadiusView, 0, 0)
            try {
                val defaultInverseColor = ContextCompat.getColor(context, android.R.color.white)
                inverseColor = typedArray.getColor(R.styleable.InverseRadiusView_inverse_color, defaultInverseColor)

                val defaultRadius = context.resources.getDimension(defaultRadiusRes)
                inverseRadius = typedArray.getDimension(R.styleable.InverseRadiusView_inverse_radius, defaultRadius)
            } finally {
                typedArray.recycle()
            }
        } else {
            inverseColor = ContextCompat.getColor(context, R.color.white)
            inverseRadius = context.resources.getDimension(R.dimen.inverse_radius_default)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The background is drawn first and the corner mask over it.
        super.onDraw(canvas)

        // Rebuilt on every draw so the path follows size changes.
        clipPath.reset()
        // Rounded rectangle covering the whole view; a 100×40 view with radius 8 has an 8px arc at
        // each corner.
        clipPath.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), inverseRadius, inverseRadius, Path.Direction.CW)

        // The inverse fill limits the clip to outside the rounded rectangle, so drawColor paints
        // only the four corners.
        clipPath.fillType = Path.FillType.INVERSE_EVEN_ODD // invert
        canvas.clipPath(clipPath)
        canvas.drawColor(inverseColor)
    }
}
