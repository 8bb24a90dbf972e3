/*
 * Wraps a source as an Observable whose values pass through the mapper. Each subscription builds a
 * new map chain over the source, and runOn adds observeOn on top.
 */
package app.rx.operators;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Function;

/** The source's values through the mapper (RxJava's map). */
public final class ObservableMapper<T, R> extends Observable<R> {
    private final ObservableSource<T> source;
    private final Function<? super T, ? extends R> mapper;

    public ObservableMapper(ObservableSource<T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        // A mapper that throws or returns null makes RxJava send onError instead of a value.
        Observable.wrap(source).map(mapper).subscribe(observer);
    }

    /** Delivers the mapped values on the scheduler (observeOn). */
    public Observable<R> runOn(Scheduler scheduler) {
        return observeOn(scheduler);
    }
}
