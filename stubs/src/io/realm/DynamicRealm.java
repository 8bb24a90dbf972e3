// Stand-in for Realm Java's io.realm.DynamicRealm (in-memory io.realm stand-in): the app opens it to read
// the stored schema version and hands it to migrations.
package io.realm;

public class DynamicRealm {
    private final RealmConfiguration configuration;
    private final MemoryStore store;
    private boolean closed;

    DynamicRealm(RealmConfiguration configuration, MemoryStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(configuration, MemoryStore.open(configuration));
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public long getVersion() {
        return store.version;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
