// The first commit's name for RxJava 3's Function as the merged classes implement it (apply keeps its name).
package app.rx.transform;

public interface Transformer<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
