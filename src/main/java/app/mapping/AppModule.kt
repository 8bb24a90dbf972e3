package app.mapping

import io.reactivex.rxjava3.functions.Consumer

/** An error step of TaskDispatcher's case [kind] (6: the shared files load's error is logged), as an error consumer. */
class AppModule(owner: Any, kind: Int) : Consumer<Throwable> {

    private val step = TaskDispatcher(owner, kind)

    override fun accept(error: Throwable) = step.b(error)
}
