package kl

// Names that first-commit lines use for classes that stand elsewhere in the tree or in a library.
typealias Observable<T> = io.reactivex.rxjava3.core.Observable<T>
typealias j_2<T> = io.reactivex.rxjava3.core.Observable<T>
