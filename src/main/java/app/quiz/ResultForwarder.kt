/*
 * Callback relaying each Navigator.Outcome to the wrapped emitter via onNext, never completing the
 * emitter.
 */
package app.quiz

import app.ui.Navigator
import io.reactivex.ObservableEmitter

class ResultForwarder(val observer: ObservableEmitter<Navigator.Outcome>) :
    (Navigator.Outcome) -> Unit {

    override fun invoke(result: Navigator.Outcome): Unit {
        observer.onNext(result)
        return Unit
    }
}
