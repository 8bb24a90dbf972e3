package app.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Keeps this subscription in [disposables], so it ends when they are cleared. */
infix fun Disposable.disposableIn(disposables: CompositeDisposable): Disposable = also { disposables.add(it) }
