/*
 * Collects errors from concurrent sources into one atomic slot until terminate seals it with the
 * TERMINATED marker, after which addError accepts nothing more.
 */
package app.rx.internal;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class ErrorHolder extends AtomicReference<Throwable> {
    // Stores the error, combining it with an earlier one; fails once terminated.
    public boolean addError(Throwable th) {
        Throwable current;
        Throwable update;
        do {
            current = get();
            if (current == ExceptionHelper.TERMINATED) {
                return false;
            }
            if (current == null) {
                update = th;
            } else {
                // A later error is merged with what is already stored, so two failures arrive as
                // one CompositeException.
                update = new CompositeException(current, th);
            }
        } while (!compareAndSet(current, update));
        return true;
    }

    public Throwable terminate() {
        Throwable current = get();
        Throwable terminated = ExceptionHelper.TERMINATED;
        // Returns the errors gathered before sealing, or TERMINATED itself if the holder was
        // already sealed.
        return current != terminated ? getAndSet(terminated) : current;
    }
}
