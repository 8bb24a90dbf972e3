package app.handlers;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Action;

/**
 * Completes the unit-content emitter when the Vimeo lookup completes. kind is R8's case number of the merged
 * lambda this stands for (14: the Vimeo lookup).
 */
public final class EmitterCompleter implements Action {
    public final ObservableEmitter<?> emitter;
    public final int kind;

    public EmitterCompleter(ObservableEmitter<?> emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void run() {
        emitter.onComplete();
    }
}
