package functions;

/** A mapping step of an RxJava 3 chain. */
public interface Transformer<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
