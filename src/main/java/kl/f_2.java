// R8's name for RxJava 3's FlowableOnSubscribe as the merged classes implement it: R8 named subscribe "e". A merged
// class overrides e in one of two forms: with the library's emitter, or with kl.e_2 (the emitter wrapped, for the
// classes that call R8's onNext "b"); each default hands over to the other form.
package kl;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

public interface f_2<T> extends FlowableOnSubscribe<T> {
    default void e(FlowableEmitter<T> emitter) throws Throwable {
        e(emitter instanceof e_2 ? (e_2<T>) emitter : new e_2<>(emitter));
    }

    default void e(e_2<T> emitter) throws Throwable {
        e((FlowableEmitter<T>) emitter);
    }

    @Override
    default void subscribe(FlowableEmitter<T> emitter) throws Throwable {
        e(emitter);
    }
}
