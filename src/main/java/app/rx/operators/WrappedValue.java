/*
 * Emits the stored value once, then completes, for each subscriber, by handing each subscription
 * to Observable.just.
 */
package app.rx.operators;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/** One value, then completion (RxJava's just). */
public final class WrappedValue<T> extends Observable<T> {
    private final T value;

    public WrappedValue(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // A null value makes just throw.
        Observable.just(value).subscribe(observer);
    }
}
