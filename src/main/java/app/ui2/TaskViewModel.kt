package app.ui2

import androidx.lifecycle.ViewModel
import app.tabs.CallbackAdapter
import mapping.LoadingStateConsumer
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.SharedObservables
import app.rx2.SharedStream

abstract class TaskViewModel : ViewModel() {
    private val disposables = ll.a_2()
    
    private var lastRunTime = 0L

    /**
     * Releases every task created here, because each task hands its container to this one.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Проверить, прошло ли больше timeoutMs мс с последнего успешного вызова.
     * Если прошло, запоминается текущее время
     */
    fun isIntervalElapsed(timeoutMs: Int): Boolean {
        val runTime = System.currentTimeMillis()
        val isRunTimeElapsed = runTime - lastRunTime > timeoutMs
        // The time is stored only on success, so rejected calls do not push the window back.
        if (isRunTimeElapsed) {
            lastRunTime = runTime
            return true
        }
        return false
    }

    /**
     * Создать задачу
     * @param mode Способ обработки входных данных: FLATMAP или CONCATMAP
     * @param observableFactory Функция, создающая Observable для каждого входного значения
     */
    protected fun createTask(
        mode: TaskModel = TaskModel.FLATMAP,
        observableFactory: Function1<Any, kl.j_2<Any>>,
    ): Task<Any, Any> {
        return Task(mode, observableFactory, disposables)
    }

    class Task<InType : Any, OutType : Any>(
        private val mode: TaskModel,
        observableFactory: Function1<InType, kl.j_2<OutType>>,
        disposables: ll.a_2,
    ) {
        val observableFactory = observableFactory

        private val disposables: ll.a_2

        /**
         * Сабджект, через который идут входные данные задачи
         */
        val inputRelay = gm.b_2<InType>()
        private val outputRelay = gm.b_2<OutType>()
        val output: kl.j_2<OutType>

        val inputSubject = ErrorSubject()
        val errorSubject = inputSubject.errorStream()

        private val loadingState = gm.a_2.H(false)

        val isLoading = SharedObservables.of(loadingState)

        val triggers = CounterObservable()

        init {
            // Each task has its own container, passed to the ViewModel's so that onCleared
            // releases it.
            this.disposables = ll.a_2()
            output = outputRelay.u()
            disposables.c(this.disposables)

            x2.g_2.w(triggers.x(LoadingStateConsumer(this, 2), ql.a_2.e, ql.a_2.c), disposables)

            val mapper = TaskObservableMapper(this as Task<Any, Any>)

            // The mode decides how the observables built for successive inputs are merged into one
            // stream.
            val resultObservable = when (mode) {
                TaskModel.CONCATMAP -> inputRelay.A(mapper)
                // Int.MAX_VALUE sets no cap on how many inner observables run at once.
                TaskModel.FLATMAP -> inputRelay.j(mapper, false, Int.MAX_VALUE)
            }

            x2.g_2.w(resultObservable.x(CallbackAdapter(this, 3), ql.a_2.e, ql.a_2.c), disposables)
        }

        fun bindTrigger(trigger: SharedStream<*, InType>): kl.j_2<OutType> {
            disposables.d()
            // Every value from the trigger is pushed into inputRelay, and the task's output is
            // returned for the caller to observe.
            x2.g_2.w(trigger.observe { inputRelay.b(it) }, disposables)
            return output
        }
    }

}
