// Stand-in for Realm Java's io.realm.DynamicRealmObject (in-memory io.realm stand-in; see MemoryStore.java):
// an object's stored fields by name (codec/util/CodecUtils.migrateRealmObject walks them).
package io.realm;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

public class DynamicRealmObject {
    private final RealmModel object;

    public DynamicRealmObject(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("A non-null object must be provided.");
        }
        this.object = object;
    }

    public String[] getFieldNames() {
        List<Field> fields = MemoryStore.fields(object.getClass());
        String[] names = new String[fields.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = fields.get(i).getName();
        }
        return names;
    }

    public RealmFieldType getFieldType(String fieldName) {
        Class<?> type = MemoryStore.field(object.getClass(), fieldName).getType();
        if (type == boolean.class || type == Boolean.class) return RealmFieldType.BOOLEAN;
        if (type == float.class || type == Float.class) return RealmFieldType.FLOAT;
        if (type == double.class || type == Double.class) return RealmFieldType.DOUBLE;
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) return RealmFieldType.INTEGER;
        if (type == String.class) return RealmFieldType.STRING;
        if (type == byte[].class) return RealmFieldType.BINARY;
        if (Date.class.isAssignableFrom(type)) return RealmFieldType.DATE;
        // Here any List field reads as LIST, whatever its elements; Realm reports lists of
        // primitives such as strings or numbers with their own list types.
        if (List.class.isAssignableFrom(type)) return RealmFieldType.LIST;
        return RealmFieldType.OBJECT;
    }
}
