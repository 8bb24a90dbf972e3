package app.emitters;

import app.util.optional.Nullable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import unit.UnitContent;

/**
 * Hands an audio unit's resolved stream address to the unit-content emitter: a present address becomes the
 * unit's content, an absent one an empty content. kind is R8's case number of the merged lambda this stands
 * for (12: the audio stream).
 */
public final class EmitterConsumer implements Consumer<Nullable<String>> {
    public final ObservableEmitter<UnitContent> emitter;
    public final int kind;

    public EmitterConsumer(ObservableEmitter<UnitContent> emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void accept(Nullable<String> address) {
        emitter.onNext(new UnitContent(address.value, null, null, 6));
    }
}
