package app.ui

import android.widget.ProgressBar
import course.progress.CompletionStatus

/**
 * Controls a progress bar showing a [CompletionStatus].
 *
 * Call [bind] to update the progress indicator.
 */
interface ProgressController {
    /**
     * Indicates whether the screen is in landscape.
     */
    fun isLandscape(): Boolean

    /**
     * Indicates whether the device is a tablet.
     */
    fun isTablet(): Boolean

    /**
     * Binds the provided [progressBar] to the given [status].
     *
     * @param progressBar The progress bar to update.
     * @param status Current completion status.
     */
    fun bind(progressBar: ProgressBar, status: CompletionStatus?)
}
