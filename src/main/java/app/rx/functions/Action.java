package app.rx.functions;

/** A completion step of an RxJava 3 chain. */
public interface Action extends io.reactivex.rxjava3.functions.Action {
}
