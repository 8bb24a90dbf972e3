// R8's name for io.reactivex.rxjava3.internal.functions.Functions as the merged classes read it; each field is the library's.
package ql;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class a_2 {
    public static final Action c = Functions.EMPTY_ACTION;
    public static final Consumer<Object> d = Functions.emptyConsumer();
    public static final Consumer<Throwable> e = Functions.ON_ERROR_MISSING;

    private a_2() {
    }
}
