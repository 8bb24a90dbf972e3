// Stand-in for Realm Java's io.realm.RealmQuery (in-memory io.realm stand-in; see MemoryStore.java).
// Conditions are ANDed; a field name may go one link deep ("units.name": a linked object or any element of
// a RealmList). Successive sorts apply in turn, the last one deciding first (a stable sort); nulls sort
// first when ascending.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    // the objects of RealmResults.where(); null: the whole table
    private final List<E> source;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<Comparator<Object>> sorts = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, List<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    /**
     * Case.INSENSITIVE goes through String.equalsIgnoreCase, so case is folded for any Unicode
     * letter, whereas Realm folds case only for Latin-1 characters.
     */
    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return where(fieldName, v -> same(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqualTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return where(fieldName, v -> !same(v, value, casing));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return where(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return where(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return where(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return where(fieldName, v -> {
            for (Integer value : values) {
                if (same(v, value, Case.SENSITIVE)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /**
     * A link or list field is accepted here and fails only when findAll sorts two or more objects,
     * because its value cannot be cast to Comparable; Realm refuses such a sort field in sort()
     * itself with an IllegalArgumentException.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = MemoryStore.field(clazz, fieldName);
        Comparator<Object> byField = Comparator.comparing(o -> (Comparable) MemoryStore.read(field, o),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        sorts.add(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : source != null ? source : realm.all(clazz)) {
            if (RealmObject.isValid((RealmModel) object) && matches(object)) {
                found.add(object);
            }
        }
        for (Comparator<Object> sort : sorts) {
            found.sort(sort);
        }
        return new RealmResults<>(realm, clazz, found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(Object object) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(object)) {
                return false;
            }
        }
        return true;
    }

    /** Adds the condition [test] on the value at [fieldName]; on a link to a list, any element may match. */
    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        int dot = fieldName.indexOf('.');
        if (dot < 0) {
            Field field = MemoryStore.field(clazz, fieldName);
            conditions.add(o -> test.test(MemoryStore.read(field, o)));
            return this;
        }
        Field link = MemoryStore.field(clazz, fieldName.substring(0, dot));
        String rest = fieldName.substring(dot + 1);
        conditions.add(o -> {
            Object target = MemoryStore.read(link, o);
            if (target instanceof List) {
                for (Object element : (List<?>) target) {
                    if (element != null && test.test(MemoryStore.read(MemoryStore.field(element.getClass(), rest), element))) {
                        return true;
                    }
                }
                return false;
            }
            return target != null && test.test(MemoryStore.read(MemoryStore.field(target.getClass(), rest), target));
        });
        return this;
    }

    private static boolean same(Object stored, Object value, Case casing) {
        if (stored == null || value == null) {
            return stored == value;
        }
        if (stored instanceof String && value instanceof String) {
            return casing == Case.INSENSITIVE ? ((String) stored).equalsIgnoreCase((String) value) : stored.equals(value);
        }
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return stored.equals(value);
    }
}
