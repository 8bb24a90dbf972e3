/*
 * Implements ApiSession on top of a SessionRequester and a NetworkParameters store. Requests go
 * through requestWithSession, which either passes each authorized response to ErrorResponseMapper
 * or unwraps it directly. Domain and branch changes write the new values into networkParameters
 * first, then call getDomainInfo through switchBranch. switchBranch keeps the previous values so
 * that its error and mapping callbacks receive them. getUserByToken chooses between applying a
 * domain as given, appending config.source, or looking it up first through resolveDomain. These
 * methods change shared stored parameters before the request runs, so the order of setter and
 * getter calls in each method matters.
 */
package app.api2

import app.api.ApiResult
import app.api.ApiV2Service
import app.api.DomainResult
import app.callbacks2.ActionCallback
import app.callbacks2.CompositeCallback
import app.callbacks2.DispatchingCallback
import app.callbacks2.ErrorResponseMapper
import app.callbacks2.MultiCallback2
import app.download.DownloadInfo
import app.download2.DownloadStatusMapper
import app.html.DomainCallback
import app.mapping.ModeFactory
import app.mapping.StepDispatcher
import app.network2.ApiSession
import app.network2.NetworkParameters
import app.network2.SessionRequester
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import okhttp3.Request
import app.util4.AppUtils
import com.ixnolor.android.core.platform.util.EventBus
import unit.UnitController

/**
 * Sends API requests through the session and switches the session's domain and branch.
 */
@Suppress("UNCHECKED_CAST")
class DomainRepository(
    val config: DownloadInfo,
    @JvmField val networkParameters: NetworkParameters,
    val networkManager: SessionRequester,
    val userSession: UnitController,
    @JvmField val eventBus: EventBus,
) : ApiSession {

    override fun <T : Any> requestWithSession(
        endpoint: (ApiV2Service) -> Observable<T>,
        forceRefresh: Boolean,
    ): Observable<ApiResult<T>> {
        // When forceRefresh is false, each emitted value is flat-mapped through
        // ErrorResponseMapper with no concurrency limit. When it is true, each result is taken
        // from its pair by ModeFactory.VARIANT_11 as it is.
        return networkManager.requestWithAuth(endpoint, forceRefresh).let { step1 ->
            if (!forceRefresh) {
                // The false argument means an error from any inner observable ends the stream at
                // once, instead of being held until the others finish.
                step1.flatMap(
                    ErrorResponseMapper(this, endpoint, 6) as Function<Pair<Request?, ApiResult<T>>, Observable<ApiResult<T>>>,
                    false,
                    Integer.MAX_VALUE,
                )
            } else {
                step1.map(ModeFactory.VARIANT_11) as Observable<ApiResult<T>>
            }
        }
    }

    override fun getUserByUsername(branchToSet: String): Observable<DomainResult> {
        // This is read before setBaseUrl below, so it holds the branch in effect before the
        // switch; swapping the two lines would hand the new branch to MultiCallback2.
        val oldBranchUrl = networkParameters.getAccessToken()
        networkParameters.setBaseUrl(branchToSet)
        val currentDomain = networkParameters.getDomain()
        // A missing stored domain is passed on as an empty string, which switchBranch then writes
        // back through setDomain.
        return switchBranch(currentDomain ?: "", branchToSet)
            .doOnNext(MultiCallback2(this, oldBranchUrl, 10))
    }

    override fun getUserByToken(domainToSet: String): Observable<DomainResult> {
        // The store is cleared and the branch set to null first, so applyDomain later finds no
        // branch and passes an empty string to switchBranch.
        networkParameters.clear()
        networkParameters.setBaseUrl(null)
        val resolved = AppUtils.normalizeBaseUrl(config.source, domainToSet)

        // Known and bare domains are applied directly, without the follow-up step.
        val precheck: Observable<DomainResult> = when {
            AppUtils.matchesBaseUrl(config.source, domainToSet) ->
                return applyDomain(resolved, resolved)
            // When the source accepts domain labels, a result with no dot, for example "x",
            // becomes "x." + config.source, and both arguments get that same full name.
            !resolved.contains(".") && AppUtils.takesDomainLabels(config.source) ->
                return applyDomain(resolved + "." + config.source, resolved + "." + config.source)
            // Unlike the two branches above, a domain applied here still passes through
            // DispatchingCallback below.
            config.isFinishedFlag ->
                applyDomain(resolved, resolved)
            else ->
                resolveDomain(resolved, true)
        }

        // Each DomainResult from the chosen branch is flat-mapped through DispatchingCallback,
        // together with the normalized input.
        return precheck.flatMap(
            DispatchingCallback(this, resolved, 7) as Function<DomainResult, Observable<DomainResult>>,
            false,
            Integer.MAX_VALUE,
        ) as Observable<DomainResult>
    }

    /**
     * Null stored values become empty strings, both here and in getDomain.
     */
    override fun getUsername(): String = networkParameters.getLanguage() ?: ""

    override fun getDomain(): String = networkParameters.getDomain() ?: ""

    override fun clearCredentials() {
        networkParameters.clear()
    }

    /**
     * Each state emitted by userSession starts a CompositeCallback mapping with requestFn; because
     * concurrency is unbounded, requests from successive states can overlap.
     */
    fun <T : Any> sessionRequest(requestFn: (ApiV2Service) -> Observable<T>): Observable<ApiResult<T>> =
        userSession.getState().flatMap(CompositeCallback(this, requestFn, 4) as Function<Any, Observable<ApiResult<T>>>, false, Integer.MAX_VALUE) as Observable<ApiResult<T>>

    /**
     * The current domain and branch are captured before they are overwritten, so ActionCallback
     * and DownloadStatusMapper both receive the previous pair. The new branch is whatever
     * newBranchUrl holds, even an empty string.
     */
    fun switchBranch(oldDomain: String, newBranchUrl: String): Observable<DomainResult> =
        networkParameters.getDomain().let { oldDomainVal ->
            networkParameters.setDomain(oldDomain)
            val oldBranch = networkParameters.getAccessToken()
            networkParameters.setBaseUrl(newBranchUrl)
            // Passing false routes the response through ErrorResponseMapper rather than the direct
            // unwrap.
            requestWithSession({ it.getDomainInfo() }, false)
                .doOnError(ActionCallback(this, oldDomainVal, oldBranch, 3))
                .map(DownloadStatusMapper(this, oldDomainVal, oldBranch)) as Observable<DomainResult>
        }

    /**
     * Uses forceRefresh true, so the domain map response is unwrapped directly; each result then
     * goes to DomainMapCallback with the domain and flag.
     */
    fun resolveDomain(domain: String, flag: Boolean): Observable<DomainResult> =
        requestWithSession({ it.getDomainMap(config.domainMapUrl, domain) }, true).flatMap(
            DomainMapCallback(domain, flag, this),
            false,
            Integer.MAX_VALUE,
        ) as Observable<DomainResult>

    /**
     * Keeps the current branch, or an empty string when none is stored, while setting displayName
     * as the domain; DomainCallback then receives both names.
     */
    fun applyDomain(displayName: String, resolvedDomain: String): Observable<DomainResult> =
        switchBranch(displayName, networkParameters.getAccessToken() ?: "").let {
            it.map(DomainCallback(this, resolvedDomain, displayName)) as Observable<DomainResult>
        }
}
