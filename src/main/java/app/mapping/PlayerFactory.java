package app.mapping;

import android.content.Context;

/**
 * Each get() builds a new x2.l_2 for the stored context. Nothing is cached.
 */
public final class PlayerFactory implements e5.q_2 {
    public final Context context;

    public PlayerFactory(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        Context context = this.context;
        return new x2.l_2(context, new c2.f_2());
    }
}
