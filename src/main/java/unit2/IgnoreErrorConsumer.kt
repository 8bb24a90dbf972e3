package unit2

import kotlin.jvm.functions.Function1

/**
 * Intentionally ignores an error
 */
object IgnoreErrorConsumer : Function1<Throwable, Unit> {

   /**
    * Errors are dropped without logging or rethrowing.
    */
   override fun invoke(p1: Throwable) {}
}
