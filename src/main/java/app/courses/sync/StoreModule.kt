package app.courses.sync

import app.database.CoursesDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import pj.UserDatabase

/**
 * The local store, for the platform container: the Realm store (created first, as it sets Realm's
 * default configuration) and the courses database over it.
 */
val storeModule = module {
    single { RealmStore(androidContext(), get(), get()) } bind UserDatabase::class
    single<CoursesDatabase> {
        get<RealmStore>()
        UnitRealmRepository(get())
    }
}
