// The name that a first-commit import gives to RxJava 3's Action as the merged classes implement it (run keeps its name).
package app.func;

public interface RunnableAction extends io.reactivex.rxjava3.functions.Action {
}
