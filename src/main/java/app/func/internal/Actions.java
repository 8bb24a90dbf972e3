// The name that a first-commit import gives to RxJava 3's Functions (its no-op Action) as the merged classes read it; it passes through.
package app.func.internal;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class Actions {
    public static final Action EMPTY = Functions.EMPTY_ACTION;

    private Actions() {
    }
}
