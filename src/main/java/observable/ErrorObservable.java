/*
 * On each subscription, the observer receives no values, only onError with the Throwable the
 * supplier returns.
 */
package observable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Supplier;

/** The supplied error at once (RxJava's error). */
public final class ErrorObservable<T> extends Observable<T> {
    private final Supplier<? extends Throwable> error;

    public ErrorObservable(Supplier<? extends Throwable> error) {
        this.error = error;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // The supplier is called for each subscriber, so each one can get a fresh Throwable.
        Observable.<T>error(error).subscribe(observer);
    }
}
