/*
 * Stores the messages read from the database in the shared holder and sets the shared flag to
 * whether the list has any entries. The list is emitted when force is set or it is non-empty;
 * otherwise the fallback source takes over.
 */
package data.repository;

import java.util.List;

public final class MessagesFilter implements ol.f_2 {
    public final gn.u_2 messages;
    public final gn.r_2 dbResults;
    public final boolean forceEmit;
    public final kl.j_2 fallback;

    @Override
    public final Object apply(Object obj) {
        gn.u_2 valueHolder = this.messages;
        gn.r_2 foundFlag = this.dbResults;
        boolean force = this.forceEmit;
        kl.j_2 observable = this.fallback;
        List list = (List) obj;
        x2.g_2.l(valueHolder, "$messages");
        x2.g_2.l(foundFlag, "$dbReturnedResults");
        x2.g_2.k(list, "messagesFromDb");
        valueHolder.j = list;
        boolean found = list.size() > 0;
        foundFlag.j = found;
        // The emitted value is read back from the holder, so it is the same list just stored.
        return (force || found) ? kl.j_2.m(valueHolder.j) : observable;
    }

    public MessagesFilter(gn.u_2 valueHolder, gn.r_2 foundFlag, boolean force, kl.j_2 observable) {
        this.messages = valueHolder;
        this.dbResults = foundFlag;
        this.forceEmit = force;
        this.fallback = observable;
    }
}
