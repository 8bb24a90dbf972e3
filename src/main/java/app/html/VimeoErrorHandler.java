package app.html;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import unit.UnitContent;

/**
 * A failed Vimeo lookup ends like a lookup that found nothing (VimeoVideoLoader.emitVimeoResult): an empty
 * content is emitted and the unit-content emitter completes, so the player shows its no-video state.
 */
public final class VimeoErrorHandler implements Consumer<Throwable> {
    public final ObservableEmitter<UnitContent> emitter;

    public VimeoErrorHandler(ObservableEmitter<UnitContent> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable error) {
        emitter.onNext(new UnitContent(null, null, null, 6));
        emitter.onComplete();
    }
}
