// Part of the in-memory stand-in for Realm Java (io.realm:realm-android-library), whose native engine
// loads on Android only. Not a Realm class: it holds the data of one configuration, a table (list of
// objects) per model class, in memory for the life of the process, one store per file path (see RealmConfiguration).
// - insertOrUpdate keeps the object itself (no copy); an object whose class has a @PrimaryKey field
//   replaces the stored one with the same key; linked objects and RealmList elements are stored too.
// - Writes need a transaction (one writer at a time, as in Realm); cancelTransaction puts back the tables
//   as they were at beginTransaction (field changes made to stored objects are not undone).
// - Queries read fields by reflection, by their Java field names, as Realm does.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class MemoryStore {
    private static final Map<String, MemoryStore> STORES = new HashMap<>();
    // The store each stored object is in, and the objects deleted from a store.
    private static final Map<Object, MemoryStore> OWNERS = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Set<Object> DELETED = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    final String name;
    long version;
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private Map<Class<?>, List<Object>> snapshot;
    private final ReentrantLock writeLock = new ReentrantLock();

    private MemoryStore(String name, long version) {
        this.name = name;
        this.version = version;
    }

    static synchronized MemoryStore find(RealmConfiguration config) {
        return STORES.get(config.getPath());
    }

    /** The store of [config]; a new one starts at the configuration's schema version. */
    static synchronized MemoryStore open(RealmConfiguration config) {
        // An existing store keeps its version even when the configuration names another, unlike
        // Realm, which rejects a configuration whose schema version is below the stored one.
        return STORES.computeIfAbsent(config.getPath(), n -> new MemoryStore(n, config.getSchemaVersion()));
    }

    static synchronized boolean delete(RealmConfiguration config) {
        MemoryStore store = STORES.remove(config.getPath());
        if (store != null) {
            synchronized (store) {
                for (List<Object> table : store.tables.values()) {
                    for (Object o : table) {
                        OWNERS.remove(o);
                        DELETED.add(o);
                    }
                }
            }
        }
        return true;
    }

    static MemoryStore ownerOf(Object object) {
        return OWNERS.get(object);
    }

    static boolean isDeleted(Object object) {
        return DELETED.contains(object);
    }

    // --- transactions

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + Thread.currentThread());
        }
        writeLock.lock();
        synchronized (this) {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            snapshot = null;
        }
        writeLock.unlock();
    }

    void cancel() {
        checkInTransaction();
        synchronized (this) {
            for (List<Object> table : tables.values()) {
                for (Object o : table) {
                    OWNERS.remove(o);
                }
            }
            tables.clear();
            for (Map.Entry<Class<?>, List<Object>> e : snapshot.entrySet()) {
                tables.put(e.getKey(), e.getValue());
                for (Object o : e.getValue()) {
                    OWNERS.put(o, this);
                    DELETED.remove(o);
                }
            }
            snapshot = null;
        }
        writeLock.unlock();
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // --- reads

    synchronized List<Object> all(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    // --- writes

    synchronized void insertOrUpdate(Object object) {
        checkInTransaction();
        put(object, Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    private void put(Object object, Set<Object> seen) {
        if (object == null || !seen.add(object)) {
            return;
        }
        List<Object> table = tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        Field key = primaryKey(object.getClass());
        int at = -1;
        for (int i = 0; i < table.size(); i++) {
            Object stored = table.get(i);
            if (stored == object || (key != null && Objects.equals(read(key, stored), read(key, object)))) {
                at = i;
                break;
            }
        }
        if (at < 0) {
            table.add(object);
        } else if (table.get(at) != object) {
            // The replaced instance loses its owner and keeps its old field values. In Realm, an
            // update by primary key rewrites the stored row, which existing managed objects then
            // read.
            OWNERS.remove(table.set(at, object));
        }
        OWNERS.put(object, this);
        DELETED.remove(object);
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmModel) {
                put(value, seen);
            } else if (value instanceof RealmList) {
                for (Object element : (RealmList<?>) value) {
                    if (element instanceof RealmModel) {
                        put(element, seen);
                    }
                }
            }
        }
    }

    synchronized void remove(Object object) {
        checkInTransaction();
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    break;
                }
            }
        }
        OWNERS.remove(object);
        DELETED.add(object);
    }

    synchronized void removeAll() {
        checkInTransaction();
        for (List<Object> table : tables.values()) {
            for (Object o : table) {
                OWNERS.remove(o);
                DELETED.add(o);
            }
            table.clear();
        }
    }

    /** A copy of [object] that no store holds: its fields copied, linked objects and list elements copied in turn. */
    @SuppressWarnings("unchecked")
    static <E> E copy(E object, Map<Object, Object> copies) {
        if (object == null) {
            return null;
        }
        Object done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        try {
            java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            copies.put(object, copy);
            for (Field field : fields(object.getClass())) {
                Object value = read(field, object);
                if (value instanceof RealmModel) {
                    value = copy(value, copies);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmModel ? copy(element, copies) : element);
                    }
                    value = list;
                }
                field.set(copy, value);
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // --- reflection

    static List<Field> fields(Class<?> clazz) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isAnnotationPresent(Ignore.class)) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
