package app.profile

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Shows a theme option as pressed by pressing the view laid over it while a finger is down. It
 * never consumes the touch, so the option's click still fires.
 */
class ThemeOptionTouchListener(private val topView: View) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> topView.isPressed = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> topView.isPressed = false
        }
        return false
    }
}
