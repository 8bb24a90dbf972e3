// R8's name for kotlin.Unit as the merged click listeners push it into a screen's click events; the field passes through.
package likes;

import kotlin.Unit;

public final class LikeState {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private LikeState() {
    }
}
