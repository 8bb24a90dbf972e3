/*
 * Sets Realm's default configuration at schema version 25 with RealmDbMigration, and migrates an
 * older stored file during construction. clear then wipes every stored object in a write
 * transaction that must run off the main thread.
 */
package app.courses.sync

import android.content.Context
import app.common.checkNotMainThread
import app.db.RealmDbMigration
import app.download.DownloadInfo
import app.realm.executeRealmTransaction
import app.util2.Logger2
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import pj.UserDatabase
import util.cache.Lockable

class RealmStore(context: Context, private val log: Logger2, private val config: DownloadInfo) : UserDatabase {

  init {
    synchronized(Realm::class.java) {
      Realm.init(context, "")
    }
    val schemaVersion = 25
    val defaultConfig = RealmConfiguration.Builder()
      .schemaVersion(schemaVersion.toLong())
      .migration(RealmDbMigration)
      .build()
    Realm.setDefaultConfiguration(defaultConfig)
    // isWifiOnly decides what a failed migration does: throw, or delete the local database.
    val isProduction = config.isWifiOnly
    // Read the stored schema version without triggering the typed schema validation
    val realm = DynamicRealm.getInstance(defaultConfig)
    val version = realm.version
    // Migration runs only when the code's version is higher; a stored 24 against 25 migrates,
    // while a stored 25 just closes the instance.
    if (schemaVersion > version) {
      try {
        // The dynamic instance is closed first so it isn't left open while the file is migrated or
        // deleted.
        realm.close()
        Realm.migrateRealm(defaultConfig, RealmDbMigration)
      } catch (onError: Throwable) {
        if (isProduction) {
          throw IllegalStateException("$onError\n\n********* Realm migration has not been properly prepared. Check RealmDbMigration.kt! *********\n\n")
        }
        // Outside production a failed migration drops the local database
        Realm.deleteRealm(defaultConfig)
      }
    } else {
      realm.close()
    }
  }

  override fun clear() {
    val block: (Realm) -> Unit = { realm ->
      try {
        // A failing deleteAll is logged and swallowed, so clear doesn't throw for it.
        realm.deleteAll()
      } catch (onError: Throwable) {
        log.logThrowable(onError)
      }
    }
    checkNotMainThread("Tried to perform Realm write on the Main Thread!")
    executeRealmTransaction(Realm.Transaction(block))
  }
}
