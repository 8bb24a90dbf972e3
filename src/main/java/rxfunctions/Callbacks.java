// The decompiler's name for RxJava's empty completion action; the field passes through.
package rxfunctions;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class Callbacks {
    public static final Action NO_OP = Functions.EMPTY_ACTION;

    private Callbacks() {
    }
}
