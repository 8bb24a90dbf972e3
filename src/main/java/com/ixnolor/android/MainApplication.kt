package com.ixnolor.android

import android.app.Application
import android.util.Log
import app.access.AccessStateHolder
import app.access.AccessStatusProvider
import app.access.UnitAccessState
import app.access.impl.AccessStatusProviderImpl
import app.config.ApiConfig
import app.mapping.UserSessionMapper
import app.mapping.WriteUserSessionAction
import app.modules.AppModules
import app.platform.di.PlatformModules
import app.platform2.ClearRefreshFlagAction
import app.platform2.ContentResolverInjector
import app.platform2.DateUtilInjector
import app.platform2.EventBusInjector
import app.platform2.FileUtilInjector
import app.platform2.JsonProviderInjector
import app.platform2.KeyValueStoreInjector
import app.platform2.LogInjector
import app.platform2.LoginRepositoryInjector
import app.platform2.MessagesRepositoryInjector
import app.platform2.Platform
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

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        val accessStatusProvider = AccessStatusProvider.DEFAULT_IMPL
        val apiConfig = ApiConfig()
        // The cast fails at startup if DEFAULT_IMPL is not an AccessStatusProviderImpl.
        val accessStatusProviderImpl = accessStatusProvider as AccessStatusProviderImpl
        accessStatusProviderImpl.config = apiConfig

        // Starts the global dependency container; only one may be running
        val koinApplication = synchronized(a8.h_2.k) {
            val application = zq.c_2(null)
            // The check and the assignment of a8.h_2.l run under one lock, so two concurrent
            // starts cannot both pass.
            if (a8.h_2.l != null) {
                throw eb.b_2("A Koin Application has already been started", 1)
            }
            a8.h_2.l = application.a
            tq.b_2.b(application, null, 1)
            tq.b_2.a(application, this)
            application.a(AppModules.modules)
            application
        }
        // Must be set before getKoinApplication() is read further down.
        accessStatusProviderImpl.koinApp = koinApplication

        val platform = Platform.instance
        platform.apply {
            config = apiConfig

            // This second container is never stored in a8.h_2.l, so it does not trip the
            // single-start check.
            val platformKoin = zq.c_2(null)
            tq.b_2.b(platformKoin, null, 1)
            tq.b_2.a(platformKoin, this@MainApplication)
            platformKoin.a(PlatformModules.modules)
            Platform.koinApplication = platformKoin

            tracker = TrackerInjector().lazyValue.value
            log = LogInjector().lazyValue.value
            schedulers = SchedulersInjector().lazyValue.value
            contentResolver = ContentResolverInjector().lazyValue.value
            eventBus = EventBusInjector().lazyValue.value
            fileUtil = FileUtilInjector().lazyValue.value
            jsonProvider = JsonProviderInjector().lazyValue.value
            remoteSourceFactory = RemoteSourceInjector().lazyValue.value
            keyValueStore = KeyValueStoreInjector().lazyValue.value

            // eventBus must already be assigned. Each action receives the platform itself.
            eventBus.register("com.epignosishq.action.USER_SESSION.SIGN_IN_SUCCESS", RefreshMessagesAction(this))
            eventBus.register("com.epignosishq.action.USER_SESSION.SIGN_OUT", ClearRefreshFlagAction(this))
            eventBus.register("com.epignosishq.action.USER_SESSION.CLEAR_OFFLINE_DATA", ResetMessagesAction(this))

            dateUtil = DateUtilInjector().lazyValue.value
            messagesRepository = MessagesRepositoryInjector().lazyValue.value
            unitContentDownloader =
                UnitContentDownloaderInjector().lazyValue.value
            usersRepository = UsersRepositoryInjector().lazyValue.value
            userSession = UserSessionInjector().lazyValue.value
            loginRepository = LoginRepositoryInjector().lazyValue.value
            progressRepository = ProgressRepositoryInjector().lazyValue.value

            // Runs after every field above is assigned, because the write action receives the
            // platform.
            userSession.me()
                .i(UserSessionMapper.INSTANCE)
                .x(WriteUserSessionAction(this, 8), ql.a_2.e, ql.a_2.c)
        }

        Tracker.instance.flush()

        val accessStateHolder =
            accessStatusProviderImpl.getKoinApplication().a.a.d.a(AccessStateHolder::class, null, null) as AccessStateHolder
        val configuration = resources.configuration
        // The mode derived from the current configuration is compared with the stored state below.
        val configurationState = androidx.appcompat.widget.o_2.R(configuration)
        val state = accessStateHolder.getState()

        // Applies the stored mode unless it is the default one or already matches the configuration
        if (state != UnitAccessState.Locked && state != configurationState) {
            val mode = state.toCode()
            // Only modes -1 to 3 are accepted. Anything else is logged and ignored.
            if (mode != -1 && mode != 0 && mode != 1 && mode != 2 && mode != 3) {
                Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode")
            } else if (e.h_2.j != mode) {
                e.h_2.j = mode
                synchronized(e.h_2.l) {
                    // The set is walked under its lock, and references whose target has been
                    // collected are skipped.
                    for (reference in e.h_2.k) {
                        val delegate = reference.get()
                        if (delegate != null) {
                            delegate.d()
                        }
                    }
                }
            }
        }
    }
}
