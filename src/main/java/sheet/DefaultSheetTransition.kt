package sheet

import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.ui.BottomSheet

/**
 * The sheet's standard motion: its content slides up from below the screen edge while the overlay
 * behind it fades in to [bottomSheetOverlayOpacity], and slides back down while the overlay fades
 * out. Touches need no handling of their own.
 */
class DefaultSheetTransition(
    private val bottomSheetOverlayOpacity: Float = 1f,
    private val duration: Long = 250L
) : BottomSheet.BottomSheetTransitionListener {

    // The sheet passes its overlay (the close area) first and its sliding panel second.
    override fun onPrepare(sheet: BottomSheet, overlay: View, panel: View) {
        overlay.alpha = 0f
        panel.translationY = panel.height.toFloat()
    }

    override fun onTouch(sheet: BottomSheet, overlay: View, panel: View, event: MotionEvent) {}

    override fun onAnimateIn(sheet: BottomSheet, overlay: View, panel: View, onAnimationEnd: () -> Unit) {
        overlay.animate().alpha(bottomSheetOverlayOpacity).setDuration(duration).start()
        panel.animate().translationY(0f).setDuration(duration)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { onAnimationEnd() }
            .start()
    }

    override fun onAnimateOut(sheet: BottomSheet, overlay: View, panel: View, onAnimationEnd: () -> Unit) {
        overlay.animate().alpha(0f).setDuration(duration).start()
        panel.animate().translationY(panel.height.toFloat()).setDuration(duration)
            .withEndAction { onAnimationEnd() }
            .start()
    }
}
