/*
 * Application start-up. It links the access status provider to the API config and a global Koin
 * container. It then builds a second, non-global container for the Platform singleton and fills
 * Platform's services from their injectors. Event bus actions for sign-in, sign-out and
 * offline-data clearing are registered partway through. The session result stream is then
 * subscribed to twice. Finally the tracker is flushed and a stored night mode is applied if one
 * differs from the configuration.
 */
package com.ixnolor.android

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.access.AccessStateHolder
import app.access.AccessStatusProvider
import app.access.UnitAccessState
import app.access.impl.AccessStatusProviderImpl
import app.config.ApiConfig
import app.mapping.UserSessionMapper
import app.mapping.ActionDispatcher
import app.mapping.CallbackAdapter2
import app.modules.AppModules
import app.platform.di.DataModules
import app.platform.di.PlatformModules
import app.platform2.ClearRefreshFlagAction
import app.platform2.ContentResolverInjector
import app.platform2.DateUtilInjector
import app.platform2.DomainManagerInjector
import app.platform2.EventBusInjector
import app.platform2.FileUtilInjector
import app.platform2.JsonProviderInjector
import app.platform2.KeyValueStoreInjector
import app.platform2.LogInjector
import app.platform2.LoginRepositoryInjector
import app.platform2.MessagesRepositoryInjector
import app.platform2.Platform
import app.platform2.unitContentDownloader
import app.platform2.ProgressRepositoryInjector
import app.platform2.RefreshMessagesAction
import app.platform2.RemoteSourceInjector
import app.platform2.ResetMessagesAction
import app.platform2.SchedulersInjector
import app.platform2.TrackerInjector
import app.platform2.UnitContentDownloaderInjector
import app.platform2.UserSessionInjector
import app.platform2.UsersRepositoryInjector
import app.util2.Tracker
import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        val accessStatusProvider = AccessStatusProvider.DEFAULT_IMPL
        val apiConfig = ApiConfig()
        // The cast throws ClassCastException at start-up if DEFAULT_IMPL is not an
        // AccessStatusProviderImpl.
        val accessStatusProviderImpl = accessStatusProvider as AccessStatusProviderImpl
        accessStatusProviderImpl.config = apiConfig

        // Starts the global dependency container; only one may be running
        val koinApplication = startKoin {
            androidLogger()
            androidContext(this@MainApplication)
            modules(AppModules.modules)
        }
        // The global container is handed to the provider. The access state holder near the end of
        // onCreate is fetched through its getKoinApplication().
        accessStatusProviderImpl.koinApp = koinApplication

        val platform = Platform.instance
        platform.apply {
            // Platform and the access status provider share this one ApiConfig instance.
            config = apiConfig

            // This second container is not the global one, so it does not trip the single-start
            // check.
            Platform.koinApplication = org.koin.dsl.koinApplication {
                androidLogger()
                androidContext(this@MainApplication)
                // Platform and data module definitions are both loaded into this single container.
                modules(PlatformModules.modules)
                modules(DataModules.modules)
            }

            // Reading each injector's lazyValue.value resolves the service at once, so services
            // are created here in this order rather than on first use.
            crashLog = TrackerInjector().lazyValue.value
            logger = LogInjector().lazyValue.value
            schedulers = SchedulersInjector().lazyValue.value
            contentResolver = ContentResolverInjector().lazyValue.value
            eventBus = EventBusInjector().lazyValue.value
            fileUtil = FileUtilInjector().lazyValue.value
            jsonSerialization = JsonProviderInjector().lazyValue.value
            remoteSourceFactory = RemoteSourceInjector().lazyValue.value
            keyValueStore = KeyValueStoreInjector().lazyValue.value

            // These run after eventBus is assigned above, and each action is given this Platform.
            eventBus.register("com.epignosishq.action.USER_SESSION.SIGN_IN_SUCCESS", RefreshMessagesAction(this))
            eventBus.register("com.epignosishq.action.USER_SESSION.SIGN_OUT", ClearRefreshFlagAction(this))
            eventBus.register("com.epignosishq.action.USER_SESSION.CLEAR_OFFLINE_DATA", ResetMessagesAction(this))

            dateUtil = DateUtilInjector().lazyValue.value
            messagesRepository = MessagesRepositoryInjector().lazyValue.value
            unitContentDownloader =
                UnitContentDownloaderInjector().lazyValue.value
            usersRepository = UsersRepositoryInjector().lazyValue.value
            userSession = UserSessionInjector().lazyValue.value
            userCredentials = LoginRepositoryInjector().lazyValue.value
            progressRepository = ProgressRepositoryInjector().lazyValue.value
            domainManager = DomainManagerInjector().lazyValue.value

            // Each getResult call feeds its own subscription. The first maps results through
            // UserSessionMapper into an ActionDispatcher. The second wraps the profile in a
            // Nullable, which is empty when the value is not a UserProfileJson.
            userSession.getResult()
                .map(UserSessionMapper.INSTANCE)
                .subscribe(ActionDispatcher(this, 8))
            // The same profile as a Nullable, as the session held it: terms pending open TERMS, messages are fetched.
            userSession.getResult().map { Nullable((it.value as? UserProfileJson)?.toProfile()) }.subscribe(CallbackAdapter2(this, 8))
        }

        // The tracker is flushed only after all Platform wiring and subscriptions are in place.
        Tracker.instance.flush()

        val accessStateHolder = accessStatusProviderImpl.getKoinApplication().koin.get<AccessStateHolder>()
        val configuration = resources.configuration
        // The current resources configuration is mapped to a state so it can be compared with the
        // stored one below.
        val configurationState = UnitAccessState.of(configuration)
        val state = accessStateHolder.getState()

        // Applies the stored mode unless it is the default one or already matches the configuration
        if (state != UnitAccessState.Locked && state != configurationState) {
            // toCode turns the stored state into the mode value passed to AppCompatDelegate.
            AppCompatDelegate.setDefaultNightMode(state.toCode())
        }
    }
}
