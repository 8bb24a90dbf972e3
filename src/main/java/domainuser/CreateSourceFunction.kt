/*
 * Hands each (last user id or null, query text) pair unchanged to the wrapped factory and returns
 * the shared action stream it builds.
 */
package domainuser

import app.pagination.InfiniteAdapter.Action
import app.rx2.SharedStream

class CreateSourceFunction(private val factory: (Pair<Int?, String>) ->
        SharedStream<Action>) :
    (Pair<Int?, String>) -> SharedStream<Action> {

    override fun invoke(input0: Pair<Int?, String>): SharedStream<Action> {
        return factory.invoke(input0)
    }
}
