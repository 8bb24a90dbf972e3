/*
 * Builds the Retrofit-backed ApiV2Service on demand and runs calls against it, turning the outcome
 * of each call into a pair of a request and an ApiResult. requestWithAuth rebuilds the service
 * through createService whenever the network API URL differs from the base URL the cached Retrofit
 * was built with. If that build fails, it builds from config.description instead. The returned
 * stream subscribes on the io scheduler and delivers on main. Failures of the call's stream arrive
 * as an ordinary item rather than as onError.
 */
package app.api

import app.download.DownloadInfo
import app.network2.NetworkParameters
import app.network2.SessionRequester
import app.platform2.Platform2
import app.rx2.SchedulerProvider
import app.util2.Logger2
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.core.Observable
import kl.j_2
import network.CallHandler
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.ArrayDeque
import java.util.Collections
import java.util.Deque
import okhttp3.Response

internal class ApiRequestRunner(
    private val log: Logger2,
    private val config: DownloadInfo,
    private val networkParameters: NetworkParameters,
    private val okHttpProvider: CallHandler,
    private val schedulers: SchedulerProvider,
    private val eventBus: EventBus
) : SessionRequester {

    /**
     * Cached between calls; createService sets retrofit before it checks the interface, so its
     * base URL is what the next call compares against.
     */
    private var retrofit: Retrofit? = null
    private var service: ApiV2Service? = null

    override fun <T : Any> requestWithAuth(
        block: (ApiV2Service) -> j_2<T>,
        requiresAuth: Boolean
    ): Observable<Pair<Request?, ApiResult<T>>> {
        val networkBaseUrl = networkParameters.getApiUrl()
        // While retrofit is still null the safe call yields null, whose toString is "null", so the
        // comparison fails and the service gets built; otherwise only a case-insensitive textual
        // match with getApiUrl keeps the cache.
        val shouldRecreate =
            retrofit?.baseUrl().toString().equals(networkBaseUrl, ignoreCase = true).not()
        // After a fallback the cached base URL is config.description, so while that differs from
        // getApiUrl every call tries the network URL again and broadcasts again if it still fails.
        // An exception from the fallback build itself is not caught here and leaves this method.
        if (service == null || shouldRecreate) {
            try {
                service = createService(networkBaseUrl)
            } catch (e: Exception) {
                // Fall back to the configured domain and force the user to sign out
                service = createService(config.description)
                eventBus.broadcast("com.epignosishq.action.USER_SESSION.FORCE_SIGN_OUT", null)
            }
        }
        // Non-null at this point: it was either cached or set by one of the two createService
        // calls above.
        val service = this.service!!

        // materialize turns onNext, onError and onComplete into notifications, and firstOrError
        // takes the first of them, so one item always follows. A value gives (null,
        // ApiResult(value, null)). An ApiException gives (its request, ApiResult(null, its
        // error)). Any other error, or completion without a value, leaves both parts null.
        return block(service)
            .subscribeOn(schedulers.io())
            .materialize()
            .firstOrError()
            .map { notification ->
                val exception = notification.error as? ApiException
                Pair(exception?.response, ApiResult(notification.value, exception?.error))
            }
            .toObservable()
            .observeOn(schedulers.main())
    }

    /**
     * Throws IllegalArgumentException("Invalid URL") when domain is null or the builder rejects
     * it, for instance a base URL not ending in "/"; the catch in requestWithAuth relies on that
     * to choose the fallback domain.
     */
    private fun createService(domain: String?): ApiV2Service {
        val retrofit = try {
            Retrofit.Builder().apply {
                val networkBaseUrl = domain!!
                baseUrl(networkBaseUrl)
                client(okHttpProvider.client())
                addConverterFactory(MoshiConverterFactory.create(Platform2.moshi))
                addCallAdapterFactory(
                    ResultCallAdapterFactory(
                        log,
                        okHttpProvider
                    )
                )
            }.build()
        } catch (e: Exception) {
            throw IllegalArgumentException("Invalid URL")
        }
        this.retrofit = retrofit

        val apiDeclarationInterface = ApiV2Service::class.java

        require(apiDeclarationInterface.isInterface) {
            "API declarations must be interfaces."
        }
        // Breadth-first walk over ApiV2Service and every interface it extends, directly or not,
        // rejecting any that declares type parameters; ApiV2Service as declared extends nothing,
        // so the loop runs once.
        val ifaces: Deque<Class<*>> = ArrayDeque(1)
        ifaces.add(apiDeclarationInterface)
        while (!ifaces.isEmpty()) {
            val iface = ifaces.removeFirst()
            if (iface.typeParameters.isNotEmpty()) {
                val message = buildString {
                    append("Type parameters are unsupported on ").append(iface.name)
                    if (iface != apiDeclarationInterface) {
                        append(" which is an interface of ")
                            .append(apiDeclarationInterface.name)
                    }
                }
                throw IllegalArgumentException(message)
            }
            Collections.addAll(ifaces, *iface.interfaces)
        }

        return retrofit.create(apiDeclarationInterface)
    }
}
