package functions;

/** A consuming step of an RxJava 3 chain (values or errors). */
public interface ErrorHandler<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
