package app.util4

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Puts this subscription in [disposables], so it ends when they are cleared. */
fun Disposable.addDisposable(disposables: CompositeDisposable): Disposable = AppUtils.addDisposable(this, disposables)
