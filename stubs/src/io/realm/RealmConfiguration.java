// Stand-in for Realm Java's io.realm.RealmConfiguration (in-memory io.realm stand-in; see MemoryStore.java).
// A configuration names one in-memory store, by the path its file would have (the files folder of the context given
// to Realm.init, then the name), and carries the schema version and migration.
package io.realm;

public class RealmConfiguration {
    private final String name;
    private final String path;
    private final long schemaVersion;
    private final RealmMigration migration;

    RealmConfiguration(String directory, String name, long schemaVersion, RealmMigration migration) {
        this.name = name;
        this.path = directory == null ? name : directory + "/" + name;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public String getRealmFileName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private final String directory = Realm.directory;
        private String name = Realm.DEFAULT_REALM_NAME;
        private long schemaVersion = 0;
        private RealmMigration migration;

        public Builder() {
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(directory, name, schemaVersion, migration);
        }
    }
}
