// The decompiler's name for kotlin.Unit as a merged step returns it; the field passes through.
package common;

import kotlin.Unit;

public final class LikeState {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private LikeState() {
    }
}
