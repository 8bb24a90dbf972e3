/*
 * Paints a list of amplitudes as mirrored bars across a surface, scaled either to the list's
 * largest value or to a fixed constant. Assigning amplitudes repaints the whole frame, and so does
 * the surface being created or resized. Changes to waveColor, canvasColor or useConstantMax wait
 * for the next repaint.
 */
package com.ixnolor.android.core.application.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ixnolor.android.application.R

class WaveformView(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs, 0), SurfaceHolder.Callback {

    var waveColor: Int = ContextCompat.getColor(context, R.color.waveform_view_paint)
        set(value) {
            field = value
            wavePaint = createPaint(value)
        }

    private var wavePaint: Paint = createPaint(waveColor)

    init {
        holder.addCallback(this)
        setBackgroundColor(Color.TRANSPARENT)
    }

    var useConstantMax: Boolean = false
    var amplitudes: List<Int> = emptyList()
        set(value) {
            field = value
            drawWaveform()
        }
    var canvasColor: Int = ContextCompat.getColor(context, R.color.waveform_view_background)

    private fun createPaint(@ColorInt color: Int): Paint {
        return Paint().apply {
            isAntiAlias = true
            this.color = color
            style = Paint.Style.FILL
        }
    }

    private fun drawWaveform() {
        // Drawing is skipped while the surface has no canvas. surfaceCreated repaints later.
        val canvas: Canvas = holder.lockCanvas() ?: return

        val width: Float = canvas.width - 0F
        // Example: a 300-pixel canvas with 10 amplitudes gives bars 30 pixels wide.
        val amplitudeWidth = width / amplitudes.size
        val centerY = canvas.height / 2F
        // For an empty list maxOrNull is null, so the constant is used then as well.
        val maxAmplitude: Float = if (useConstantMax) {
            32762F
        } else {
            amplitudes.maxOrNull()?.toFloat() ?: 32762F
        }
        // Filling with canvasColor wipes the previous frame before the bars are drawn.
        canvas.drawColor(canvasColor)
        if (amplitudes.isNotEmpty()) {
            canvas.drawLine(0F, centerY, canvas.width.toFloat(), centerY, wavePaint)
        }
        // One bar per amplitude, mirrored around the centre line, with a rounded right edge.
        amplitudes.forEachIndexed { i, amplitude ->
            val halfRectHeight = (amplitude / 2F) * (canvas.height / maxAmplitude)
            // Example: with a height of 200 and a max of 1000, an amplitude of 500 gives a
            // half-height of 50, so the bar spans from 50 to 150 around a centre of 100.
            val topY = centerY - halfRectHeight
            val bottomY = centerY + halfRectHeight
            val left = i * amplitudeWidth
            val arcSize = 0.2F * amplitudeWidth
            // Example: 30-pixel bars give an arcSize of 6, which is kept as the radius. From
            // 75-pixel bars upward the radius is capped at 15.
            val radius = arcSize.coerceAtMost(15F)
            val right = (i + 1) * amplitudeWidth

            Path().apply {
                moveTo(left, bottomY)
                lineTo(left + radius, bottomY)
                quadTo(left + (right - left) / 4F, bottomY, right, centerY)
                quadTo(left + (right - left - radius) / 4F, topY, left + radius, topY)
                lineTo(left, topY)
                lineTo(left, bottomY)
            }.also {
                canvas.drawPath(it, wavePaint)
            }
        }

        holder.unlockCanvasAndPost(canvas)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        drawWaveform()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        drawWaveform()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}
}
