/*
 * A shared, stateless touch listener consumes move events, so the view's own touch handling skips
 * them, and lets every other action pass through.
 */
package app.question.view;

import android.view.MotionEvent;
import android.view.View;

public final class MoveActionTouchListener implements View.OnTouchListener {
    public static final MoveActionTouchListener instance = new MoveActionTouchListener();

    // Consumes only move events (action 2 is MotionEvent.ACTION_MOVE).
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == 2;
    }
}
