/*
 * Forwards a view click to a stored no-argument callback, calling its b() once per click; the
 * clicked view is not inspected.
 */
package app.course.ui;

import android.view.View;

public final class CancelOrVideoClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; zero and any other value both reach the same call on
     * callback.
     */
    public final int mode;
    public final fn.a_2 callback;

    /**
     * Nothing is checked here, so a null callback surfaces only on the first click, as a
     * NullPointerException.
     */
    public CancelOrVideoClickListener(fn.a_2 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 handles cancel clicks, any other mode video clicks.
        switch (this.mode) {
            case 0:
                fn.a_2 cancelCallback = this.callback;
                cancelCallback.b();
                return;
            default:
                fn.a_2 videoCallback = this.callback;
                videoCallback.b();
                return;
        }
    }
}
