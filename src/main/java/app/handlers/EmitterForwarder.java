package app.handlers;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import unit.UnitContent;

/**
 * Passes the content that the Vimeo lookup found on to the unit-content emitter. kind is R8's case number of
 * the merged lambda this stands for (20: the Vimeo lookup).
 */
public final class EmitterForwarder implements Consumer<UnitContent> {
    public final ObservableEmitter<UnitContent> emitter;
    public final int kind;

    public EmitterForwarder(ObservableEmitter<UnitContent> emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void accept(UnitContent content) {
        emitter.onNext(content);
    }
}
