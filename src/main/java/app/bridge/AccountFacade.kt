/*
 * Implements AuthService by forwarding to the unit controller, the API session and the users
 * repository. Login and registration go through the unit controller, and domain lookups go through
 * the API session. Profile, settings and domain checks go through the users repository, with the
 * factory mappers applied to the results. A BehaviorSubject holds the current domain: updateDomain
 * pushes values into it, and getToken replays the latest value to each new subscriber.
 */
package app.bridge

import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import app.auth2.AuthService
import app.auth2.LoginResult
import app.auth2.ResultStatus
import app.api.DomainResult
import app.auth2.LoginError
import app.mapping.ModeFactory
import app.mapping.SourceFactory
import app.mapping.TrackFactory
import app.network2.ApiSession
import app.repository.UsersRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import kl.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import unit.UnitController

class AccountFacade(
    private val userSession: UnitController,
    private val domainManager: ApiSession,
    private val usersRepository: UsersRepository
) : AuthService {

    override fun logout() {
        userSession.stop()
    }

    override fun clearSession() {
        domainManager.clearCredentials()
    }

    override fun getProfile(): Observable<TermsResponse> =
        usersRepository.getProfile().map(TrackFactory.VARIANT_14).cast(TermsResponse::class.java)

    override fun login(username: String, password: String): Observable<LoginResult> =
        userSession.loadNext(username, password)

    override fun requestPasswordReset(domain: String): Observable<LoginResult> =
        domainManager.getUserByUsername(domain).map(ModeFactory.VARIANT_12).cast(LoginResult::class.java)

    override fun loginWithSso(domain: String): Observable<LoginResult> =
        domainManager.getUserByToken(domain).map { result ->
            // A valid result is the domain's info. For an invalid one, a failed request keeps its
            // cause, and an unknown or refused domain is invalid input.
            val reason = result.reason
            when {
                result.success -> LoginResult.DomainSet(result.info)
                reason is DomainResult.Reason.Failure -> LoginResult.LoginFailure(LoginError.GeneralError(reason.error))
                // NotFound and Unknown both map to InvalidInput, so callers cannot tell the two
                // apart.
                reason == DomainResult.Reason.NotFound || reason == DomainResult.Reason.Unknown ->
                    LoginResult.LoginFailure(LoginError.InvalidInput)
                else -> throw NoWhenBranchMatchedException()
            }
        }

    /**
     * A null password is sent as an empty string rather than being rejected.
     */
    override fun register(tokenAndUsername: String, password: String?): Observable<LoginResult> =
        userSession.loadFirst(tokenAndUsername, password.orEmpty())

    override fun getSettings(): Observable<TermsAcceptanceResponse> =
        usersRepository.getSettings().map(SourceFactory.VARIANT_13).cast(TermsAcceptanceResponse::class.java)

    override fun checkDomain(domain: String): Observable<ResultStatus> =
        usersRepository.checkDomain(domain).map {
            // Compared with true, so a missing answer is a failure like false.
            if (it.success == true) ResultStatus.SUCCESS else ResultStatus.FAILURE
        }


    /**
     * The subject is created on the first call to updateDomain or getToken. It is seeded with the
     * username held at that moment, and later session changes do not reseed it.
     */
    private val _domain by lazy {
        BehaviorSubject.createDefault(domainManager.getUsername())
    }

    override fun updateDomain(domain: String) = _domain.onNext(domain)

    /**
     * A subscriber first gets the current domain, then every value passed to updateDomain
     * afterwards.
     */
    override fun getToken(): Observable<String> =
        _domain.toFlowable(BackpressureStrategy.LATEST).toObservable()
}
