package app.platform.di

import android.content.ContentResolver
import app.api.ApiV2Service
import app.api.networkModule
import app.di.sharedBaseModule
import app.login.LoginRepository
import app.login.UserCredentials
import app.courses.sync.RealmStore
import app.courses.sync.UnitRealmRepository
import app.auth2.ActivityRepository
import app.auth2.CourseListProvider
import app.bridge.CoursesRepositoryAdapter
import app.bridge.MessagesFacade
import app.repository.CoursesRepository
import app.repository.DefaultCoursesRepository
import app.repository.DefaultMessagesRepository
import app.repository.DefaultUsersRepository
import app.repository.MessagesRepository
import app.repository.UsersRepository
import org.koin.dsl.bind
import app.ui.AndroidDurationFormatter
import app.ui.DurationFormatter
import pj.UserDatabase
import app.database.CoursesDatabase
import data.local.ProfileDataSource
import data.local.RealmProfileDataSource
import app.util2.trackerModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import app.settings.FeatureFlags
import app.auth2.AuthService
import app.bridge.AccountFacade
import app.quiz2.DefaultUserSession
import oj.LegacyStorage
import unit.UnitController
import app.network2.SessionRequester
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * The platform container (MainApplication keeps it in Platform / KoinContext): the services that
 * the injectors (app.platform2, injection) and Tracker.instance resolve.
 */
object PlatformModules {
    private val platformModule = module {
        single<ContentResolver> { androidContext().contentResolver }
        // The API at the address that the stored domain and branch give when a call is made: the request runner hands
        // its block the service built for that address as the call is put together (the chain it returns is never
        // subscribed, so nothing is sent through it), and the call goes to that service.
        single<ApiV2Service> {
            val requester = get<SessionRequester>()
            Proxy.newProxyInstance(ApiV2Service::class.java.classLoader, arrayOf(ApiV2Service::class.java)) { _, method, args ->
                var service: ApiV2Service? = null
                requester.requestWithAuth({ service = it; Observable.empty<Any>() }, false)
                try {
                    method.invoke(service, *(args ?: emptyArray()))
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            } as ApiV2Service
        }
        single<LoginRepository> { UserCredentials(get()) }
        single<UsersRepository> { DefaultUsersRepository(get(), get()) }
        single<MessagesRepository> { DefaultMessagesRepository(get()) }
        // Sets Realm's default configuration, so it is made once, when the container starts.
        single(createdAtStart = true) { RealmStore(androidContext(), get(), get()) } bind UserDatabase::class
        single { UnitRealmRepository(get()) } bind CoursesDatabase::class
        single<ProfileDataSource> { RealmProfileDataSource() }
        single<DurationFormatter> { AndroidDurationFormatter(androidContext()) }
        single { FeatureFlags() }
        single<CoursesRepository> { DefaultCoursesRepository(get(), get()) }
        single<CourseListProvider> { CoursesRepositoryAdapter(get()) }
        single<ActivityRepository> { MessagesFacade(get(), get(), get()) }
        // The user session (sign-in, SSO session, sign-out) and the login's service over it; the
        // service's domain lookups also take the ApiSession.
        single<UnitController> { DefaultUserSession(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), LegacyStorage(get())) }
        single<AuthService> { AccountFacade(get(), get(), get()) }
    }

    val modules: List<Module> = listOf(sharedBaseModule, trackerModule, networkModule, platformModule)
}
