/*
 * On each subscription, hands the stored ObservableOnSubscribe to RxJava's Observable.create, so
 * every subscriber gets its own emitter and the source runs once for it.
 */
package observable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;

/** The values the source emits to its emitter (RxJava's create). */
public final class CreatedObservable<T> extends Observable<T> {
    private final ObservableOnSubscribe<T> source;

    public CreatedObservable(ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // A new inner Observable is made per subscriber, so a cold source runs again for each one.
        Observable.create(source).subscribe(observer);
    }
}
