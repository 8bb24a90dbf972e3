package app.rx2

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.realm.Realm

/** Runs [action] as one Realm write transaction when subscribed, then emits Unit and completes. */
class ActionObservable(private val action: (Realm) -> Unit) : ObservableOnSubscribe<Unit> {
    override fun subscribe(emitter: ObservableEmitter<Unit>) {
        TransactionCallable(action).call()
        emitter.onNext(Unit)
        emitter.onComplete()
    }
}
