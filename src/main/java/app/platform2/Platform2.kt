package app.platform2

import android.content.ContentResolver
import app.config.ApiConfig
import app.di.KoinContext
import app.json.JsonProvider
import app.login.LoginRepository
import app.ui.DurationFormatter
import app.repository.MessagesRepository
import app.repository.UsersRepository
import app.network2.ApiSession
import messaging.MessageFolder
import app.schedulers.SchedulerProvider
import app.util2.FileManager
import app.util2.Logger2
import app.util2.Tracker
import com.ixnolor.android.core.platform.util.EventBus
import com.squareup.moshi.Moshi
import org.koin.core.KoinApplication
import storage.KeyValueStore
import unit.UnitController

/**
 * The app-wide services, filled once by MainApplication from the platform container (the
 * injectors in this package); `Platform` is the same object under another name. The members
 * whose classes are not written yet (the progress repository, the content downloader, the remote
 * source factory) come with their classes.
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
    lateinit var messagesRepository: MessagesRepository
    lateinit var usersRepository: UsersRepository
    lateinit var domainManager: ApiSession
    lateinit var userSession: UnitController
    lateinit var userCredentials: LoginRepository

    /** Whether this session's messages were refreshed; cleared on sign-out. */
    private var messagesRefreshed = false

    val moshi: Moshi get() = jsonSerialization.moshi

    /** Fetches the messages once per session (at sign-in, or when the profile arrives). */
    fun refreshMessagesIfAllowed() {
        if (messagesRefreshed) return
        messagesRefreshed = true
        messagesRepository.getActivities(MessageFolder.inbox, true)
            .subscribeOn(schedulers.io())
            .subscribe({}, { messagesRefreshed = false })
    }

    fun clearRefreshFlag() {
        messagesRefreshed = false
    }

    fun resetMessages() = messagesRepository.resetMessages()
}
