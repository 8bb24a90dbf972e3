package app.bridge

import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import app.auth2.AuthService
import app.auth2.LoginResult
import app.auth2.ResultStatus
import app.mapping.BundleCodec
import app.mapping.ModeFactory
import app.mapping.ResponseMapper
import app.mapping.SourceFactory
import app.mapping.TrackFactory
import app.network2.ApiSession
import app.repository.UsersRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import unit.UnitController

class AccountFacade(
    private val userSession: UnitController,
    private val domainManager: ApiSession,
    private val usersRepository: UsersRepository
) : AuthService {

    /**
     * Stops the user session but keeps the stored credentials. clearSession is the call that
     * removes them.
     */
    override fun logout() {
        userSession.stop()
    }

    override fun clearSession() {
        domainManager.clearCredentials()
    }

    override fun getProfile(): Observable<TermsResponse> =
        usersRepository.getProfile().map(TrackFactory.VARIANT_14) as Observable<TermsResponse>

    override fun login(username: String, password: String): Observable<LoginResult> =
        userSession.loadNext(username, password)

    override fun requestPasswordReset(domain: String): Observable<LoginResult> =
        domainManager.getUserByUsername(domain).map(ModeFactory.VARIANT_12) as Observable<LoginResult>

    override fun loginWithSso(domain: String): Observable<LoginResult> =
        domainManager.getUserByToken(domain).map(BundleCodec.RESULT_TO_STATE)

    /**
     * The first argument goes to loadFirst as given, without being split.
     */
    override fun register(tokenAndUsername: String, password: String?): Observable<LoginResult> =
        userSession.loadFirst(tokenAndUsername, password.orEmpty())

    override fun getSettings(): Observable<TermsAcceptanceResponse> =
        usersRepository.getSettings().map(SourceFactory.VARIANT_13) as Observable<TermsAcceptanceResponse>

    override fun checkDomain(domain: String): Observable<ResultStatus> =
        usersRepository.checkDomain(domain).map(ResponseMapper.successStatus)


    /**
     * Computed once from the username on first use. A later username change is not reflected in
     * getToken.
     */
    private val _domain by lazy {
        BehaviorSubject.createDefault(domainManager.getUsername())
    }

    override fun updateDomain(domain: String) = _domain.onNext(domain)

    override fun getToken(): Observable<String> =
        _domain.toFlowable(BackpressureStrategy.LATEST).toObservable()
}
