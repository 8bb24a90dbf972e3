/*
 * Forwards each outcome it is invoked with to the wrapped emitter's onNext, so the emitter's
 * subscribers receive it.
 */
package unit2

import kotlin.jvm.functions.Function1
import app.rx.Emitter
import app.ui.Navigator as UnitCompletionHelper

class ResultDispatcher(
   private val emitter: Emitter<UnitCompletionHelper.Outcome>
) : Function1<UnitCompletionHelper.Outcome, Unit> {

   override fun invoke(result: UnitCompletionHelper.Outcome) {

      emitter.onNext(result)
   }
}
