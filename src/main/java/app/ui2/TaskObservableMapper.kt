package app.ui2

import androidx.appcompat.widget.o_2
import app.mapping.TaskAdapter
import sn.f_2

class TaskObservableMapper(private val task: TaskViewModel.Task<Any, Any>) : Function1<Any, kl.j_2<Any>> {
    /**
     * Runs once per input value; the task's inputSubject and triggers are combined with the
     * observable the factory returns.
     */
    override fun invoke(data: Any): kl.j_2<Any> {
        return o_2.J0(f_2.k1(task.observableFactory.invoke(data), task.inputSubject), task.triggers).r(TaskAdapter(task, 5))
    }
}
