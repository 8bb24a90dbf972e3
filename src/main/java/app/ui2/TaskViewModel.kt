package app.ui2

import androidx.lifecycle.ViewModel
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.SharedObservables
import app.rx2.addTo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import app.tabs.CallbackAdapter
import app.rx2.SharedStream

abstract class TaskViewModel : ViewModel() {
    protected val disposables = CompositeDisposable()
    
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
    protected fun <InType : Any, OutType : Any> createTask(
        mode: TaskModel = TaskModel.FLATMAP,
        action: Function1<InType, Observable<OutType>>,
    ): Task<InType, OutType> {
        return Task(mode, action, disposables)
    }

    enum class TaskModel { FLATMAP, CONCATMAP }

    class Task<InType : Any, OutType : Any>(
        private val mode: TaskModel,
        observableFactory: Function1<InType, Observable<OutType>>,
        disposables: ll.a_2,
    ) {
        val observableFactory = observableFactory

        private val disposables: ll.a_2

        /**
         * Сабджект, через который идут входные данные задачи
         */
        val inputRelay = PublishSubject.create<InType>()
        private val outputRelay = PublishSubject.create<OutType>()
        val output: Observable<OutType>

        /** Pushes [value] to the task's output, as a step outside the task's own chain does. */
        fun emit(value: OutType) = outputRelay.onNext(value)

        val inputSubject = ErrorSubject()
        val errorSubject = inputSubject.errorStream()

        /** Whether the task is running; merged error handlers clear it (TaskDispatcher, mode 5). */
        @JvmField
        val loadingState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

        val isLoading = SharedObservables.of(loadingState)

        val triggers = CounterObservable()

        init {
            // Each task has its own container, passed to the ViewModel's so that onCleared
            // releases it.
            this.disposables = ll.a_2()
            output = outputRelay.hide()
            disposables.add(this.disposables)

            triggers.subscribe { loadingState.onNext(it) }.addTo(disposables)

            val mapper = TaskObservableMapper(this as Task<Any, Any>)

            // The mode decides how the observables built for successive inputs are merged into one
            // stream.
            val resultObservable = when (mode) {
                TaskModel.CONCATMAP -> (inputRelay as PublishSubject<Any>).concatMap(mapper)
                // Int.MAX_VALUE sets no cap on how many inner observables run at once.
                TaskModel.FLATMAP -> (inputRelay as PublishSubject<Any>).flatMap(mapper, false, Int.MAX_VALUE)
            }

            @Suppress("UNCHECKED_CAST")
            resultObservable.subscribe { outputRelay.onNext(it as OutType) }.addTo(disposables)
        }

        fun bindTrigger(trigger: Observable<InType>): Observable<OutType> {
            disposables.clear()
            // Every value from the trigger is pushed into inputRelay, and the task's output is
            // returned for the caller to observe.
            trigger.subscribe { inputRelay.onNext(it) }.addTo(disposables)
            return output
        }

        /** Same as [bindTrigger]: the task runs on each value of [trigger]. */
        fun connect(trigger: Observable<InType>): Observable<OutType> = bindTrigger(trigger)
    }

}
