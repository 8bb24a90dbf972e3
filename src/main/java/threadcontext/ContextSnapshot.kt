/*
 * Records, for one coroutine context, each ThreadContextElement applied and the old value it
 * returned, filled in order via index.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

class ContextSnapshot(val context: CoroutineContext, size: Int) {
    var index: Int = 0
    val values: Array<Any?> = arrayOfNulls(size)
    val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls(size)
}
