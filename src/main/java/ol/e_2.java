// R8's name for RxJava 3's Consumer as the merged classes implement it: R8 named accept "b".
package ol;

public interface e_2<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
    void b(T value) throws Throwable;

    @Override
    default void accept(T value) throws Throwable {
        b(value);
    }
}
