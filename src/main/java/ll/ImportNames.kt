package ll

// R8's name for a library class that first-commit Kotlin lines use.
typealias a_2 = io.reactivex.rxjava3.disposables.CompositeDisposable
