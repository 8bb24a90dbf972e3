/*
 * Implements ProgressController by tinting a ProgressBar's layered drawable to match a
 * CompletionStatus, and answers orientation and tablet queries from resources. bind picks a fill
 * color for the status and resolves it along with a shared background color. It then applies each
 * color as a SRC blend filter to the progress and background layers.
 */
package app.html

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.LayerDrawable
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.ui.ProgressController
import com.ixnolor.android.application.R
import course.progress.CompletionStatus

class ProgressBarColorizer(private val context: Context) : ProgressController {

    override fun bind(
        progressBar: ProgressBar,
        status: CompletionStatus?
    ) {
        // Colors are resolved through the bar's own context so its theme applies; the constructor
        // context is used only when that is null.
        val context = progressBar.context ?: context

        // not_attempted, unknown and a null status all share the not-started color.
        @ColorRes val progressColorId = when (status) {
            CompletionStatus.completed -> R.color.progress_completed
            CompletionStatus.incomplete -> R.color.progress_pending
            CompletionStatus.failed -> R.color.progress_failed
            CompletionStatus.not_attempted, CompletionStatus.unknown, null -> R.color.progress_not_started
        }

        val progressColor = ContextCompat.getColor(context, progressColorId)
        val backgroundColor = ContextCompat.getColor(
            context,
            R.color.progress_background
        )

        val layer = progressBar.progressDrawable
        // The progress and background layers are only looked up on a LayerDrawable; any other
        // drawable is left untinted.
        if (layer !is LayerDrawable) return

        // set fill color
        layer.findDrawableByLayerId(android.R.id.progress)
            .setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    progressColor,
                    BlendModeCompat.SRC
                )
            )

        // set background color
        layer.findDrawableByLayerId(android.R.id.background)
            .setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    backgroundColor,
                    BlendModeCompat.SRC
                )
            )
    }

    /**
     * isLandscape and isTablet read the constructor context, not the progress bar's.
     */
    override fun isLandscape(): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun isTablet(): Boolean {
        // The answer comes from a boolean resource for the current configuration rather than from
        // measuring the screen.
        return context.resources.getBoolean(R.bool.isTablet)
    }
}
