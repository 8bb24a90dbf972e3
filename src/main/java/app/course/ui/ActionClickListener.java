/*
 * Adapts a view click to a no-argument callback: each click calls callback.b() exactly once, and
 * the view itself is never read.
 */
package app.course.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only picks the switch branch in onClick; zero and every other value both end in the same
     * call on callback.
     */
    public final int mode;
    public final fn.a_2 callback;

    /**
     * The callback is stored as given, so a null callback makes each click throw a
     * NullPointerException.
     */
    public ActionClickListener(fn.a_2 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 handles delete clicks, any other mode photo clicks.
        switch (this.mode) {
            case 0:
                fn.a_2 deleteCallback = this.callback;
                deleteCallback.b();
                return;
            default:
                fn.a_2 photoCallback = this.callback;
                photoCallback.b();
                return;
        }
    }
}
