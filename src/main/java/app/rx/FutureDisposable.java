/*
 * Ties a Future to RxJava disposal through one atomic slot that holds the current future or one of
 * two sentinel states. setFuture installs a future unless the slot is already finished or
 * disposed, and cancels the new future when disposal came first. dispose swaps in DISPOSED and
 * cancels any future it replaces. Both use compare-and-set, so either call order leaves the future
 * cancelled once disposal has happened.
 */
package app.rx;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FutureDisposable extends AtomicReference<Future<?>> implements io.reactivex.rxjava3.disposables.Disposable {
    /**
     * Identity markers only: they are compared with == and their empty action is never run here.
     */
    public static final FutureTask<Void> FINISHED;
    public static final FutureTask<Void> DISPOSED;


    public final Runnable task;
    /**
     * When this is the calling thread, cancel gets false, so a task disposing itself is not
     * interrupted.
     */
    public Thread runner;

    static {
        Runnable action = io.reactivex.rxjava3.internal.functions.Functions.EMPTY_RUNNABLE;
        FutureTask<Void> futureTask = new FutureTask<Void>(action, (Void) null);
        FINISHED = futureTask;
        DISPOSED = new FutureTask<Void>(action, (Void) null);
    }

    public FutureDisposable(Runnable task) {
        this.task = task;
    }

    /**
     * Sets the future, or cancels it right away if this was already disposed.
     */
    public final void setFuture(Future<?> future) {
        // Retries when another thread changes the slot between the get and the compare-and-set.
        for (; ; ) {
            Future<?> current = get();
            if (current == FINISHED) {
                // Once finished, the new future is dropped without being cancelled or stored.
                break;
            }
            if (current == DISPOSED) {
                future.cancel(runner != Thread.currentThread());
                break;
            }
            if (compareAndSet(current, future)) {
                break;
            }
        }
    }

    @Override
    public final void dispose() {

        Future<?> current = get();
        if (current != FINISHED && current != DISPOSED) {
            // Only the thread that wins the swap cancels, so dispose cancels a given future at
            // most once; a null slot has nothing to cancel.
            if (compareAndSet(current, DISPOSED)) {
                if (current != null) {
                    current.cancel(runner != Thread.currentThread());
                }
            }
        }
    }

    @Override
    public final boolean isDisposed() {

        Future<?> current = get();
        // A slot still holding a real future or null counts as live.
        return current == FINISHED || current == DISPOSED;
    }
}
