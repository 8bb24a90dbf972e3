/*
 * Registers the networking objects as Koin singletons, each created once on first request; the
 * get() calls fill constructor arguments by type from this container.
 */
package app.api

import app.api2.DomainStore
import app.api2.NetworkMonitor
import app.auth.CacheCleaner
import app.auth.HeaderProvider
import app.config.ApiConfig
import app.download.DownloadInfo
import app.network2.ConnectivityMonitor
import app.network2.NetworkParameters
import app.network2.SessionRequester
import app.services.CacheClearer
import app.services.HeadersProvider
import network.ApiCallHandler
import network.CallHandler
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The HTTP stack: the server settings, the stored domain, the request headers, connectivity, the OkHttp side and the API service. */
val networkModule = module {
    // Bound under DownloadInfo only, so a lookup for ApiConfig itself won't find this instance.
    single<DownloadInfo> { ApiConfig() }
    single<NetworkParameters> { DomainStore(get(), get()) }
    single<HeadersProvider> { HeaderProvider(androidContext(), get(), get()) }
    // refresh runs once, as the singleton is built, before any caller receives it.
    single<ConnectivityMonitor> { NetworkMonitor(androidContext()).apply { refresh() } }
    single<CallHandler> { ApiCallHandler(get(), get(), get(), get()) }
    single<SessionRequester> { ApiRequestRunner(get(), get(), get(), get(), get(), get()) }
    single<CacheClearer> { CacheCleaner(androidContext(), get()) }
}
