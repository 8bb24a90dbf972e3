// The name that a first-commit import gives to RxJava 3's Consumer as the merged classes implement it (accept keeps its name).
package app.func;

public interface ValueMapper extends io.reactivex.rxjava3.functions.Consumer<Object> {
}
