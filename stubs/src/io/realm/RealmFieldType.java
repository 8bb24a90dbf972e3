// Stand-in for Realm Java's io.realm.RealmFieldType (in-memory io.realm stand-in; see MemoryStore.java):
// the type of a stored field, as DynamicRealmObject.getFieldType reports it.
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT, LIST
}
