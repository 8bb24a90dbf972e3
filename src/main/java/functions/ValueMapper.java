package functions;

/** A value mapping step of an RxJava 3 chain. */
public interface ValueMapper<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
