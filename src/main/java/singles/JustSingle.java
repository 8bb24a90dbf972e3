package singles;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/** One value, then completion (RxJava's just): the stored profile a profile load found. */
public final class JustSingle<T> extends Observable<T> {
    private final T value;

    public JustSingle(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.just(value).subscribe(observer);
    }
}
