package singles;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;

/** The value the callable returns, computed at subscription (RxJava's fromCallable). */
public final class CallableSingle<T> extends Observable<T> {
    private final Observable<T> source;

    public CallableSingle(Callable<? extends T> callable) {
        this(Observable.<T>fromCallable(callable));
    }

    private CallableSingle(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** Runs the callable on the scheduler (subscribeOn). */
    public CallableSingle<T> runOn(Scheduler scheduler) {
        return new CallableSingle<>(source.subscribeOn(scheduler));
    }

    /** Delivers the value on the scheduler (observeOn). */
    public CallableSingle<T> deliverOn(Scheduler scheduler) {
        return new CallableSingle<>(source.observeOn(scheduler));
    }
}
