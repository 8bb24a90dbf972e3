/*
 * A Function0 whose invoke does nothing and returns Unit.
 */
package unit2

import kotlin.jvm.functions.Function0

object NoOpAction : Function0<Unit> {

   override fun invoke() {}
}
