/*
 * Ignores the Unit it receives and returns a Pair of Boolean.TRUE and the int fixed at
 * construction, so each signal becomes (true, value).
 */
package data.repository;

import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;
import kotlin.Unit;

public final class TrueResultMapper implements Function {
    public final int value;

    @Override
    public final Object apply(Object obj) {
        int i = this.value;
        Unit unit = (Unit) obj;
        return new Pair<>(Boolean.TRUE, Integer.valueOf(i));
    }

    public TrueResultMapper(int i) {
        this.value = i;
    }
}
