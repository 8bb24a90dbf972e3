// R8's name for RxJava 3's Action as the merged classes implement it (run keeps its name).
package ol;

public interface a_2 extends io.reactivex.rxjava3.functions.Action {
}
