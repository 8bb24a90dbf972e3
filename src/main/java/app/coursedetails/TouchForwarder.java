/*
 * Forwards each touch into the fragment's content view, shifted down by the header container's Y
 * offset, and opens the description sheet on a tap. The down position is stored on the owning
 * fragment and compared on release.
 */
package app.coursedetails;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class TouchForwarder implements View.OnTouchListener {
    public final CourseDetailsFragment owner;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        CourseDetailsFragment self = this.owner;
        CourseDetailsFragment.Companion companion = CourseDetailsFragment.Companion;
        Objects.requireNonNull(self);
        // Example: a touch at y=40 with the header container at y=200 reaches the content view at
        // y=240. The copy is recycled after both calls, so the original event is left as it was.
        MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getX(), event.getY() + self.getBinding().headerBinding.container.getY(), event.getMetaState());
        self.getBinding().contentView.dispatchTouchEvent(newEvent);
        self.getBinding().contentView.onTouchEvent(newEvent);
        newEvent.recycle();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            self.touchDownX = event.getX();
            self.touchDownY =  event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && ((double)Math.abs(event.getX() - self.touchDownX)) < 1.0d
                && ((double)Math.abs(event.getY() -  self.touchDownY)) < 1.0d) {
            // a tap without movement opens the description sheet
            self.showDescriptionSheet(null);
        }
        // Returning true consumes every event, whichever branch ran.
        return true;
    }

    public TouchForwarder(CourseDetailsFragment owner) {
        this.owner = owner;
    }
}
