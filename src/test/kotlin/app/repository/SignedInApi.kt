package app.repository

import app.api.ApiV2Service
import app.api.ResultCallAdapterFactory
import app.api.networkModule
import app.di.KoinContext
import app.di.sharedBaseModule
import app.download.DownloadInfo
import app.login.LoginRepository
import app.login.UserCredentials
import app.network2.NetworkParameters
import app.platform.di.PlatformModules
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import network.CallHandler
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.StandInServer
import storage.KeyValueStore
import java.util.Base64

/** The API of the stand-in at [server], built on the app's HTTP stack, with [user] (the learner unless told) signed in (credentials kept in [prefs]). */
fun signedInApi(server: StandInServer, prefs: String, user: String = "learner", password: String = "learn123"): ApiV2Service {
    val credentials = UserCredentials(KeyValueStore(RuntimeEnvironment.getApplication().getSharedPreferences(prefs, 0)))
    credentials.setUsername(user)
    // Koin keeps a module's singles in the module itself, so an earlier container's HTTP stack (its headers with another
    // user's session) would be handed out again: closing a container of the network module drops them
    koinApplication { modules(networkModule) }.close()
    KoinContext.koinApplication = koinApplication {
        androidContext(RuntimeEnvironment.getApplication())
        modules(sharedBaseModule, networkModule, module { single<LoginRepository> { credentials } })
    }
    System.setProperty("app.server.scheme", "http://")
    System.setProperty("app.server.host", "127.0.0.1:${server.port}")
    val koin = KoinContext.koinApplication.koin
    val parameters = koin.get<NetworkParameters>()
    parameters.setDomain(koin.get<DownloadInfo>().source)
    val handler = koin.get<CallHandler>()
    val api = Retrofit.Builder().baseUrl(parameters.getApiUrl()!!).client(handler.client())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
        .addCallAdapterFactory(ResultCallAdapterFactory(koin.get(), handler))
        .build().create(ApiV2Service::class.java)
    val basic = "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())
    credentials.setSessionId(api.login(basic).blockingFirst().token)
    return api
}

/** The platform container (as MainApplication starts it) pointed at the stand-in at [server], on the configured domain. */
/** Points the app's settings at the stand-in on this machine. */
fun pointAtStandIn(server: StandInServer) {
    System.setProperty("app.server.scheme", "http://")
    System.setProperty("app.server.host", "127.0.0.1:${server.port}")
    System.setProperty("app.server.domainMap", server.domainMapUrl)
    System.setProperty("app.video.configUrl", "http://127.0.0.1:${server.port}/video/%s/config")
}

fun startPlatformContainer(server: StandInServer) {
    pointAtStandIn(server)
    KoinContext.koinApplication = koinApplication {
        androidContext(RuntimeEnvironment.getApplication())
        modules(PlatformModules.modules)
    }
    // the app reaches the domain map through the configured domain's runner, before any domain is typed
    KoinContext.koinApplication.koin.let { it.get<NetworkParameters>().setDomain(it.get<DownloadInfo>().source) }
}
