/*
 * Takes a Throwable when invoked and does nothing with it.
 */
package unit2

import kotlin.jvm.functions.Function1

object NoOpErrorConsumer : Function1<Throwable, Unit> {

   override fun invoke(p1: Throwable) {}
}
