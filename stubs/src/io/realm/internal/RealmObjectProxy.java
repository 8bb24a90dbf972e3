// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy, the interface of Realm's generated proxy
// classes (in-memory io.realm stand-in). The stand-in makes no proxies, so no object implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
