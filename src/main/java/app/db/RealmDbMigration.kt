package app.db

import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * The migration of the local database (schema version 25). No step between earlier versions
 * changes the stored data, so a store of an older version is taken as it is.
 */
object RealmDbMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {}
}
