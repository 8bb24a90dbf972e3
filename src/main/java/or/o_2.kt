package or

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import wp.g0_2

/**
 * This always suspends; the exception is thrown only when the lambda passed to g0_2.b.V runs.
 */
internal suspend fun Exception.suspendAndThrow(): Nothing = suspendCoroutineUninterceptedOrReturn {
    g0_2.b.V(it.context) { it.intercepted().resumeWithException(this) }
    COROUTINE_SUSPENDED
}
