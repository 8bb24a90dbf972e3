// Stand-in for Realm Java's io.realm.Realm (in-memory io.realm stand-in; the data lives in MemoryStore.java).
// Realm's engine is native and built for Android only; this keeps the members the app calls.
package io.realm;

import android.content.Context;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.util.Collection;

public class Realm implements Closeable {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static RealmConfiguration defaultConfiguration;
    // the files folder of the context given to init, where each configuration's file would be
    static String directory;

    private final RealmConfiguration configuration;
    private final MemoryStore store;
    private boolean closed;
    // true while a transaction begun through this instance is open
    private boolean began;

    Realm(RealmConfiguration configuration, MemoryStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        directory = context.getFilesDir().getPath();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void init(Context context, String userAgent) {
        // The user agent is ignored; only the context's files folder and the default configuration
        // are set.
        init(context);
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // Each call makes a new Realm object over the shared store. Realm instead returns the same
        // cached instance on a thread until it has been closed as often as it was opened.
        return new Realm(configuration, MemoryStore.open(configuration));
    }

    /** Runs [migration] from the stored schema version up to the configuration's; the store must exist. */
    public static void migrateRealm(RealmConfiguration configuration, RealmMigration migration) throws FileNotFoundException {
        MemoryStore store = MemoryStore.find(configuration);
        if (store == null) {
            throw new FileNotFoundException("Cannot migrate a Realm file which doesn't exist: " + configuration.getRealmFileName());
        }
        RealmMigration m = migration != null ? migration : configuration.getMigration();
        if (m == null) {
            throw new IllegalStateException("RealmMigration must be provided.");
        }
        if (store.version < configuration.getSchemaVersion()) {
            DynamicRealm dynamic = new DynamicRealm(configuration, store);
            m.migrate(dynamic, store.version, configuration.getSchemaVersion());
            store.version = configuration.getSchemaVersion();
        }
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Always true, whether or not instances over this store are still open; Realm throws
        // IllegalStateException when asked to delete a file that an open instance uses.
        return MemoryStore.delete(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz, null);
    }

    @SuppressWarnings("unchecked")
    <E> java.util.List<E> all(Class<E> clazz) {
        return (java.util.List<E>) store.all(clazz);
    }

    public void insertOrUpdate(RealmModel object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.insertOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkOpen();
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    /** An unmanaged copy of a stored object (Realm's copyFromRealm): linked objects and lists are copied too. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        // Any object is copied, stored or not, and null gives null; Realm throws
        // IllegalArgumentException unless it gets a valid managed object.
        return MemoryStore.copy(realmObject, new java.util.IdentityHashMap<>());
    }

    /** Unmanaged copies of stored objects, in their order (Realm's copyFromRealm). */
    public <E extends RealmModel> java.util.List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        java.util.Map<Object, Object> copies = new java.util.IdentityHashMap<>();
        java.util.List<E> out = new java.util.ArrayList<>();
        for (E object : realmObjects) {
            out.add(MemoryStore.copy(object, copies));
        }
        return out;
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
        began = true;
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
        began = false;
    }

    public void cancelTransaction() {
        checkOpen();
        store.cancel();
        began = false;
    }

    public boolean isInTransaction() {
        return !closed && store.inTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void deleteAll() {
        checkOpen();
        store.removeAll();
    }

    /** The stand-in's stores are always current: nothing to refresh. */
    public void refresh() {
        checkOpen();
    }

    @Override
    public void close() {
        if (!closed && began && store.inTransaction()) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
