// R8's name for RxJava 3's ObservableOnSubscribe as the merged classes implement it: R8 named subscribe "h". A merged
// class overrides h in one of two forms: with the library's emitter, or with kl.k_2 (the emitter wrapped, for the
// classes that call R8's onNext "b"); each default hands over to the other form.
package kl;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public interface l_2<T> extends ObservableOnSubscribe<T> {
    default void h(ObservableEmitter<T> emitter) throws Throwable {
        h(emitter instanceof k_2 ? (k_2<T>) emitter : new k_2<>(emitter));
    }

    default void h(k_2<T> emitter) throws Throwable {
        h((ObservableEmitter<T>) emitter);
    }

    @Override
    default void subscribe(ObservableEmitter<T> emitter) throws Throwable {
        h(emitter);
    }
}
