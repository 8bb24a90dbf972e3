package reactive

// Names that first-commit imports use for classes that stand elsewhere in the tree or in a library.
typealias Observable<T> = io.reactivex.rxjava3.core.Observable<T>
typealias Single<T> = io.reactivex.rxjava3.core.Single<T>
