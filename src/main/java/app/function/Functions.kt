package app.function

/**
 * Function types under the names some files import them by (no types of their own): Kotlin's, and for
 * Function4 RxJava's combiner (SwipeRefreshRetryController builds it as `Function4 { a, b, c, d -> }`).
 */
typealias Function0<R> = kotlin.Function0<R>
typealias Function1<P1, R> = kotlin.Function1<P1, R>
typealias Function2<P1, P2, R> = kotlin.Function2<P1, P2, R>
typealias Function4<T1, T2, T3, T4, R> = io.reactivex.rxjava3.functions.Function4<T1, T2, T3, T4, R>
