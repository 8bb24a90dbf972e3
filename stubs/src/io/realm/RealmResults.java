// Stand-in for Realm Java's io.realm.RealmResults (in-memory io.realm stand-in): the objects a query found,
// in its order. Unlike Realm's live results it is a snapshot taken by findAll.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz, Collection<E> found) {
        super(found);
        this.realm = realm;
        this.clazz = clazz;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isLoaded() {
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, clazz, new ArrayList<>(this));
    }

    /** Deletes every object of these results from the Realm; true if there was any. */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        for (E object : this) {
            RealmObject.deleteFromRealm((RealmModel) object);
        }
        clear();
        return true;
    }
}
