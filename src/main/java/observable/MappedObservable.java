/*
 * Each subscriber gets the source's values passed through the mapper, and the source's errors and
 * completion are passed on unchanged.
 */
package observable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;

/** The source's values passed through the mapper (RxJava's map). */
public final class MappedObservable<T, U> extends Observable<U> {
    private final ObservableSource<T> source;
    private final Function<? super T, ? extends U> mapper;

    public MappedObservable(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super U> observer) {
        // wrap adapts a plain ObservableSource to an Observable. A mapper that throws or returns
        // null ends the stream with onError.
        Observable.wrap(source).<U>map(mapper).subscribe(observer);
    }
}
