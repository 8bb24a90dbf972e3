package app.platform2

import android.content.ContentResolver
import app.config.ApiConfig
import app.di.KoinContext
import app.json.JsonProvider
import app.ui.DurationFormatter
import app.network2.ApiSession
import app.schedulers.SchedulerProvider
import app.util2.FileManager
import app.util2.Logger2
import app.util2.Tracker
import com.ixnolor.android.core.platform.util.EventBus
import com.squareup.moshi.Moshi
import org.koin.core.KoinApplication
import storage.KeyValueStore

/**
 * The app-wide services, filled once by MainApplication from the platform container (the
 * injectors in this package); `Platform` is the same object under another name. The members
 * whose classes are not written yet (the messages, users, login and progress repositories, the
 * user session, the content downloader, the remote source factory) come with their classes.
 */
object Platform2 {
    /** This object, under the names its callers read it by. */
    val instance: Platform2 get() = this
    val environment: Platform2 get() = this

    /** The platform container; it is KoinContext's, so the Koin holders resolve from it too. */
    var koinApplication: KoinApplication
        get() = KoinContext.koinApplication
        set(value) {
            KoinContext.koinApplication = value
        }

    fun koinApp(): KoinApplication = koinApplication
    fun get(): KoinApplication = koinApplication

    lateinit var config: ApiConfig
    lateinit var crashLog: Tracker
    lateinit var logger: Logger2
    lateinit var schedulers: SchedulerProvider
    lateinit var contentResolver: ContentResolver
    lateinit var eventBus: EventBus
    lateinit var fileUtil: FileManager
    lateinit var jsonSerialization: JsonProvider
    lateinit var keyValueStore: KeyValueStore
    lateinit var dateUtil: DurationFormatter
    lateinit var domainManager: ApiSession

    val moshi: Moshi get() = jsonSerialization.moshi
}
