/*
 * Picks a message from the list read from the database, records it in the shared message holder
 * and sets the shared found flag to whether it is non-null. The message is emitted wrapped in
 * Nullable when force is set or a message exists; otherwise the fallback source is returned.
 */
package data.repository;

import app.util.optional.Nullable;

import java.util.List;

public final class MessageResultMapper implements ol.f_2 {
    public final gn.u_2 message;
    public final gn.r_2 dbResults;
    public final boolean forceEmit;
    public final kl.j_2 fallback;

    @Override
    public final Object apply(Object obj) {
        gn.u_2 valueHolder = this.message;
        gn.r_2 foundFlag = this.dbResults;
        boolean force = this.forceEmit;
        kl.j_2 observable = this.fallback;
        List list = (List) obj;
        x2.g_2.l(valueHolder, "$message");
        x2.g_2.l(foundFlag, "$dbReturnedResults");
        x2.g_2.k(list, "it");
        Object message = um.o_2.O0(list);
        valueHolder.j = message;
        foundFlag.j = message != null;
        // With force true, a null message is still emitted, as an empty Nullable.
        if (force || message != null) {
            return new vl.w_2<>(new Nullable(message));
        }
        return observable;
    }

    public MessageResultMapper(gn.u_2 valueHolder, gn.r_2 foundFlag, boolean force, kl.j_2 observable) {
        this.message = valueHolder;
        this.dbResults = foundFlag;
        this.forceEmit = force;
        this.fallback = observable;
    }
}
