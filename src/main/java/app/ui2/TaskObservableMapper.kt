package app.ui2

import app.rx2.trackActivity
import app.rx2.trackError
import io.reactivex.rxjava3.core.Observable
import sn.f_2

class TaskObservableMapper(private val task: TaskViewModel.Task<Any, Any>) : Function1<Any, Observable<Any>> {
    /**
     * Runs once per input value; the task's inputSubject and triggers are combined with the
     * observable the factory returns.
     */
    override fun invoke(data: Any): Observable<Any> {
        // An error ends only this input's observable, so the task keeps taking inputs.
        return task.observableFactory.invoke(data).trackError(task.inputSubject).trackActivity(task.triggers).onErrorComplete()
    }
}
