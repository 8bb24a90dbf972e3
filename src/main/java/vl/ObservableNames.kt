// R8's names for RxJava 3's Observable operators as Kotlin code creates them; each is the library's class.
package vl

typealias c_2<T> = io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<T>
typealias w_2<T> = io.reactivex.rxjava3.internal.operators.observable.ObservableJust<T>
typealias x_2<T, U> = io.reactivex.rxjava3.internal.operators.observable.ObservableMap<T, U>
typealias e0_2<T> = io.reactivex.rxjava3.internal.operators.observable.ObservableHide<T>
