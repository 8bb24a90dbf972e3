// R8's name for RxJava 3's Predicate as the merged classes implement it: R8 named test "c".
package ol;

public interface g_2<T> extends io.reactivex.rxjava3.functions.Predicate<T> {
    boolean c(T value) throws Throwable;

    @Override
    default boolean test(T value) throws Throwable {
        return c(value);
    }
}
