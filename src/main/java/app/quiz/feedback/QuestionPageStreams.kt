package app.quiz.feedback

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Keeps [disposable] until the page's view goes (or in [into]). */
fun BaseQuestionFragment.addDisposable(disposable: Disposable, into: CompositeDisposable = disposables): Disposable =
    disposable.also { into.add(it) }

/** The stream without its source's own type (a subject cannot be fed through it). */
fun <T : Any> Observable<T>.asObservable(): Observable<T> = hide()
