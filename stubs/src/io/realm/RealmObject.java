// Stand-in for Realm Java's io.realm.RealmObject (in-memory io.realm stand-in; see MemoryStore.java).
// An object is managed once stored by Realm.insertOrUpdate; it is invalid once deleted.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return object != null && !MemoryStore.isDeleted(object);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return MemoryStore.ownerOf(object) != null;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        MemoryStore store = MemoryStore.ownerOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.remove(object);
    }
}
