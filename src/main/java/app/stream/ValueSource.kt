package app.stream

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/** An emitter of Unit signals (a unit's download request answers with one value, then completes). */
interface ValueEmitter : ObservableEmitter<Unit>

/** A source that emits through a ValueEmitter; Observable.create takes it directly. */
interface ValueSource : ObservableOnSubscribe<Unit> {

    fun subscribe(emitter: ValueEmitter)

    override fun subscribe(emitter: ObservableEmitter<Unit>) {
        subscribe(emitter as? ValueEmitter ?: app.stream.internal.CreatedSource.SourceEmitter(emitter))
    }
}
