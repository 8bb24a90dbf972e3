package app.ordering

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * A touch on a row asks for its drag: the holder goes to the adapter's drag subject, which the
 * fragment hands to its ItemTouchHelper.
 */
internal class DragTouchListener(private val holder: ReorderableViewHolder) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) holder.dragSubject.onNext(holder)
        return false
    }
}
