package app.html;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

/** Passes a failed audio stream lookup on to the unit-content emitter as its error. */
public final class EmitterErrorHandler implements Consumer<Throwable> {
    public final ObservableEmitter<?> emitter;

    public EmitterErrorHandler(ObservableEmitter<?> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable error) {
        emitter.tryOnError(error);
    }
}
