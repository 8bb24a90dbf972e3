/*
 * prepareThreadContext applies every ThreadContextElement in a context to the current thread and
 * returns what is needed to undo that. updateThreadContext takes that result and restores the
 * previous values. The two calls must be paired, with the value returned by prepare passed
 * unchanged to update under the same context. Zero elements, one element and several elements each
 * use a different return shape.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import symbol.Symbol
import kotlin.coroutines.CoroutineContext

internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS", 5)

// Restores the state returned by prepareThreadContext, last element first
public fun updateThreadContext(context: CoroutineContext, oldState: Any?) {
    // No element was applied, so there is nothing to restore.
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ContextSnapshot) {
        // Reverse order undoes later changes before earlier ones.
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // The fold keeps the first ThreadContextElement it meets, which is the one prepare's
        // single-element branch applied.
        val element = context.fold<ThreadContextElement<*>?>(null) { last, element ->
            last ?: (element as? ThreadContextElement<*>)
        } as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

// Returns NO_THREAD_ELEMENTS, a ContextSnapshot of several elements, or the old state of the single element
public fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // Counts the elements unless a count or element is passed in. Zero elements leave 0, and one
    // element yields that element itself. With three elements the value goes 0, E1, 2, 3, because
    // a non-Int value counts as 1.
    val countOrElement = oldState ?:run {
        context.fold<Any?>(0, { last, element ->
            if (element is ThreadContextElement<*>) {
                val i = (last as? Int) ?: 1
                if (i == 0) element else i + 1
            } else {
                last
            }
        })
    }
    return when {
        countOrElement == 0 -> NO_THREAD_ELEMENTS
        countOrElement is Int -> {
            val contextSnapshot = ContextSnapshot(context, countOrElement)
            context.fold(contextSnapshot, { snapshot, element ->
                if (element is ThreadContextElement<*>) {
                    element as ThreadContextElement<Any?>
                    val oldValue = element.updateThreadContext(snapshot.context)
                    // The old value is stored next to its element at the same index so restore can
                    // pair them.
                    snapshot.values[snapshot.index] = oldValue
                    snapshot.elements[snapshot.index] = element
                    snapshot.index += 1
                }
                snapshot
            })
            contextSnapshot
        }
        else -> {
            countOrElement as ThreadContextElement<Any?>
            // With one element its old value is returned as is, with no snapshot allocated.
            countOrElement.updateThreadContext(context)
        }
    }
}
