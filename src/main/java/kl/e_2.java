// R8's name for RxJava 3's FlowableEmitter as the merged classes receive it: R8 named onNext "b". kl.f_2's bridge
// wraps the library's emitter in one (a library emitter is never cast to it); every other member passes through.
package kl;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;

public final class e_2<T> implements FlowableEmitter<T> {
    private final FlowableEmitter<T> emitter;

    public e_2(FlowableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void b(T value) {
        emitter.onNext(value);
    }

    @Override
    public void onNext(T value) {
        emitter.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        emitter.onError(error);
    }

    @Override
    public void onComplete() {
        emitter.onComplete();
    }

    @Override
    public void setDisposable(Disposable disposable) {
        emitter.setDisposable(disposable);
    }

    @Override
    public void setCancellable(Cancellable cancellable) {
        emitter.setCancellable(cancellable);
    }

    @Override
    public long requested() {
        return emitter.requested();
    }

    @Override
    public boolean isCancelled() {
        return emitter.isCancelled();
    }

    @Override
    public FlowableEmitter<T> serialize() {
        return emitter.serialize();
    }

    @Override
    public boolean tryOnError(Throwable error) {
        return emitter.tryOnError(error);
    }
}
