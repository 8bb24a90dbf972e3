package gm

// R8's names for library classes that first-commit Kotlin lines use.
typealias b_2<T> = io.reactivex.rxjava3.subjects.PublishSubject<T>
typealias a_2<T> = io.reactivex.rxjava3.subjects.BehaviorSubject<T>
