package app.rx

// Names that first-commit imports use for classes that stand elsewhere in the tree or in a library.
typealias Observable<T> = io.reactivex.rxjava3.core.Observable<T>
typealias BehaviorSubject<T> = io.reactivex.rxjava3.subjects.BehaviorSubject<T>
typealias SchedulerProvider = app.schedulers.SchedulerProvider
typealias Emitter<T> = io.reactivex.rxjava3.core.Emitter<T>
