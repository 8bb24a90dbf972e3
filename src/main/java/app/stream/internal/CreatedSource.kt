package app.stream.internal

import app.state.LikeState
import app.stream.ValueEmitter
import io.reactivex.rxjava3.core.ObservableEmitter

object CreatedSource {

    /** The emitter a ValueSource is given: the Observable's own, which also takes the request's LikeState as its Unit. */
    class SourceEmitter(emitter: ObservableEmitter<Unit>) : ValueEmitter, ObservableEmitter<Unit> by emitter {
        fun onNext(state: LikeState) = onNext(Unit)
    }
}
