// R8's name for RxJava 3's Function as the merged classes implement it (apply keeps its name).
package ol;

public interface f_2<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
