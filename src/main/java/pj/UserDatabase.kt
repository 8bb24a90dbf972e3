package pj

/** The app's local database (the Realm store, app.courses.sync.RealmStore) as a whole. */
interface UserDatabase {
    /** Deletes everything stored. Not on the main thread. */
    fun clear()
}
