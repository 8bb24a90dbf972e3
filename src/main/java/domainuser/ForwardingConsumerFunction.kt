/*
 * Wraps a consumer lambda as a function object that passes each action straight to it.
 */
package domainuser

import app.pagination.InfiniteAdapter.Action

class ForwardingConsumerFunction(private val consumer: (Action) -> Unit) :
    (Action) -> Unit {
    override fun invoke(input0: Action): Unit {
        consumer.invoke(input0)
        return
    }
}
