// Stand-in for Realm Java's io.realm.RealmModel (in-memory io.realm stand-in; see MemoryStore.java).
package io.realm;

public interface RealmModel {
}
