/*
 * A translucent surface that shades the played part of a track from the left and reports where a
 * touch is lifted, as a fraction of its width. Setting positionPercent repaints the shade, and so
 * does the surface being created or resized. Drawing and seeking both do nothing until
 * onSeekListener is set.
 */
package com.ixnolor.android.core.application.util.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ixnolor.android.application.R

class SeekView(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs, 0), SurfaceHolder.Callback {

    var positionOverlayColor: Int = ContextCompat.getColor(context, R.color.waveform_view_position_overlay)
        set(value) {
            field = value
            // A new color shows only on the next repaint, because nothing is redrawn here.
            overlayPaint = createPaint(value)
        }

    private var overlayPaint: Paint = createPaint(positionOverlayColor)

    init {
        holder.addCallback(this)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        setBackgroundColor(Color.TRANSPARENT)
        isClickable = true
        isFocusable = true
    }

    var onSeekListener: ((Float) -> Unit)? = null

    var positionPercent: Float = 0F
        set(value) {
            field = value
            drawOverlay()
        }

    private fun createPaint(@ColorInt color: Int): Paint {
        return Paint().apply {
            isAntiAlias = true
            this.color = color
            style = Paint.Style.FILL
        }
    }

    private fun drawOverlay() {
        if (onSeekListener == null) {
            return
        }
        // lockCanvas returns null while the surface is not ready, so a position set early is drawn
        // on surfaceCreated.
        val canvas: Canvas = holder.lockCanvas() ?: return
        // Example: positionPercent 0.25 on a 400-pixel canvas clears the old shade and fills the
        // leftmost 100 pixels.
        val filledWidth = positionPercent * canvas.width
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        canvas.drawRect(RectF(0F, 0F, filledWidth, canvas.height.toFloat()), overlayPaint)
        holder.unlockCanvasAndPost(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.actionMasked == MotionEvent.ACTION_UP && onSeekListener != null) {
            // Example: on a 400-pixel view, a lift at x 100 reports 0.25, and a lift at x 500
            // computes 1.25 and reports 1.
            val percentage: Float = event.x / width
            // Zero and negative fractions, from touches at or left of the edge, are not passed on.
            // A lift past the right edge seeks to the end.
            if (percentage > 0F && percentage <= 100F) {
                onSeekListener?.invoke(percentage.coerceAtMost(1F))
            }
        }
        return super.onTouchEvent(event)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        drawOverlay()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        drawOverlay()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}
}
