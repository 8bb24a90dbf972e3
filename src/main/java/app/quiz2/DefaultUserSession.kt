/*
 * Keeps the signed-in user's session. A non-empty session id in the credentials repository marks
 * it as ready, and a BehaviorSubject carries the latest signed-in profile. Construction restores a
 * stored session, or migrates legacy credentials, and posts the sign-in event; a force sign-out
 * event calls stop. Sign-in goes through loadNext with a username and password, or through
 * loadFirst with an SSO url and session cookie. A successful loadNext stores the profile, token
 * and credentials through handleUserSignedIn, while stop clears credentials and caches and posts
 * the sign-out event.
 */
package app.quiz2

import app.services.HeadersProvider
import app.services.CacheClearer
import com.ixnolor.android.core.platform.util.EventBus
import app.util.optional.Nullable
import app.util2.Logger2
import app.util2.Tracker
import io.reactivex.rxjava3.subjects.BehaviorSubject
import gm.a_2
import app.schedulers.SchedulerProvider
import app.unittest.UserLookup
import io.reactivex.rxjava3.core.Observable
import kl.j_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ixnolor.android.core.domain.entities.user.UserProfile
import app.rx2.SharedStream
import oj.LegacyStorage
import app.login.LoginRepository
import app.database.CoursesDatabase
import data.local.ProfileDataSource
import pj.UserDatabase
import app.auth2.LoginError
import app.error.ApiErrorModel
import app.error.ErrorType
import app.auth2.LoginResult
import unit.UnitController
import app.network2.NetworkParameters
import app.network2.SessionRequester

/**
 * crashLog, networkParameters and legacyStorage are plain constructor parameters used only during
 * construction; the other dependencies are kept as properties.
 */
class DefaultUserSession(
	crashLog: Tracker,
	private val log: Logger2,
	@JvmField val credentials: LoginRepository,
	@JvmField val db: UserDatabase,
	@JvmField val dbUsers: ProfileDataSource,
	@JvmField val dbCourses: CoursesDatabase,
	private val eventBus: EventBus,
	private val schedulers: SchedulerProvider,
	private val networkManager: SessionRequester,
	private val headersProvider: HeadersProvider,
	@JvmField val networkUtil: CacheClearer,
	networkParameters: NetworkParameters,
	legacyStorage: LegacyStorage
) : UnitController {

	/**
	 * Jobs launched here run on the IO dispatcher and are not awaited, so a profile save can
	 * finish after the sign-in event has been posted.
	 */
	private val scope = CoroutineScope(Dispatchers.IO)

	init {
		val existingToken = credentials.getSessionId()
		val domain = networkParameters.getDomain()

		// A stored session id and a domain are both needed; the session is then restored without
		// any network call.
		if (!existingToken.isNullOrEmpty() && !domain.isNullOrEmpty()) {
			notifySignInSuccess()
		} else if (credentials.hasLegacyCredentials()) {
			val legacyLanguage = legacyStorage.getLanguage()
			val legacyUsername = legacyStorage.getUsername()
			// The password is looked up by username, so it is read only when a username exists.
			val legacyPassword = if (!legacyUsername.isNullOrEmpty()) {
				legacyStorage.getPassword(legacyUsername)
			} else {
				null
			}

			// Clearing comes before the values are checked, so legacy storage is emptied whether
			// migration succeeds or not; the values are already held in locals.
			legacyStorage.clear()

			if (
				!legacyLanguage.isNullOrEmpty() &&
				!legacyUsername.isNullOrEmpty() &&
				!legacyPassword.isNullOrEmpty()
			) {
				crashLog.trackError("User Session - Migrating legacy credentials.")

				networkParameters.setDomain(legacyLanguage)
				credentials.saveCredentials(legacyUsername, legacyPassword)
				// The literal "legacy" makes isReady true until the next loadNext answer replaces
				// it.
				credentials.setSessionId("legacy")

				notifySignInSuccess()
			} else {
				crashLog.trackError("User Session - Could not migrate legacy credentials.")
			}
		}

		eventBus.register("com.epignosishq.action.USER_SESSION.FORCE_SIGN_OUT", {
			stop()
			Unit
		})
	}

	override fun stop() {
		// Without a session id there is nothing to end, so a second force sign-out posts no
		// further SIGN_OUT event.
		if (!isReady()) {
			return
		}

		credentials.clear()

		// Credentials are cleared first, so isReady is already false while caches are reset with
		// both flags off.
		setFlags(false, false)

		eventBus.post("com.epignosishq.action.USER_SESSION.SIGN_OUT")
	}

	override fun getState(): j_2<LoginResult> {
		val username = credentials.getUsername()
		val password = credentials.getPassword()

		// Both values must be stored. Right after stop both are gone, and this gives a Cancelled
		// failure without making a request.
		return if (username != null && password != null) {
			loadNext(username, password)
		} else {
			log.logDebug("Attempted automatic sign-in but stored credentials were not found.")
			Observable.just<LoginResult>(LoginResult.LoginFailure(LoginError.Cancelled))
		}
	}

	override fun setFlags(refresh: Boolean, clearDownloads: Boolean) {
		networkUtil.clearCache()

		eventBus.post("com.epignosishq.action.USER_SESSION.CLEAR_OFFLINE_DATA")

		// CacheResetEmitter runs on the IO scheduler with empty handlers, so callers do not wait
		// for it and get no outcome.
		val clearCaches = Observable.create(CacheResetEmitter(refresh, this, clearDownloads))
			.subscribeOn(schedulers.io())

		clearCaches.subscribe({ }, { })
	}

	override fun loadFirst(url: String, password: String): j_2<LoginResult> {
		credentials.clear()

		// The match is greedy. "alice/username/acme" gives group 1 "alice" and group 2 "acme",
		// while "a/username/b/username/c" gives "a/username/b" and "c". Group 1 becomes the
		// username and group 2 the domain.
		val pattern = Regex("(.*)/username/(.*)")
		val matches = pattern.findAll(url, 0)

		val username = matches.firstOrNull()?.groupValues?.getOrNull(1)
		val domain = matches.firstOrNull()?.groupValues?.getOrNull(2)

		// The session cookie of the SSO page is the session: kept even when the url does not parse.
		credentials.setSessionId(password)

		// No match leaves both null, which ends in a NoNetwork failure even though the session id
		// was already stored.
		return if (!username.isNullOrEmpty() && !domain.isNullOrEmpty()) {
			credentials.setUsername(username)
			// The profile request uses requiresSession true, after the cookie was stored as the
			// session id; UserLookup gets the parsed username and domain.
			networkManager.requestWithAuth({ it.getProfile() }, true).map(UserLookup(this, username, domain, 1))
		} else {
			Observable.just<LoginResult>(LoginResult.LoginFailure(LoginError.NoNetwork))
		}
	}

	override fun isReady(): Boolean {
		// Only a non-empty session id counts, so the "legacy" and "----" markers and an SSO cookie
		// all make the session ready.
		val sessionToken = credentials.getSessionId()
		return !sessionToken.isNullOrEmpty()
	}

	override fun getResult(): SharedStream<Nullable<UserProfile>> {
		// The subject starts with no value, so subscribers get nothing until the first sign-in
		// publishes a profile, and after that the latest one.
		return SharedStream(sessionStates)
	}

	override fun loadNext(username: String, password: String): j_2<LoginResult> {
		// orEmpty sends an empty header value if the provider gives none.
		val authBasic = headersProvider.getHeader(HeadersProvider.AuthType.Basic(username, password), HeadersProvider.HeaderName.Authorization).orEmpty()

		// requiresSession is false here, since the Basic header carries the credentials; the
		// Request half of each pair is ignored.
		return networkManager.requestWithAuth({ it.login(authBasic) }, false).map { (_, apiResponse) ->
			// A "legacy" session is replaced before the answer is checked, so this also happens
			// when the sign-in fails.
			if (credentials.getSessionId() == "legacy") credentials.setSessionId("----")
			val error = apiResponse.error
			val token = apiResponse.data?.token
			val profile = apiResponse.data?.profile
			when {
				// A success without a token or a profile is a refusal, not a general error.
				error == null && (token == null || profile == null) -> LoginResult.LoginFailure(LoginError.Cancelled)
				error == null -> {
					// The branch above has already taken every case with a null token or profile,
					// so neither !! can throw. The sign-in side effects run inside map, once for
					// each answer received.
					handleUserSignedIn(token!!, profile!!, username, password)
					LoginResult.LoginCancelled
				}
				// A wrong password (invalid_request_error) is a refusal; other server failures
				// carry the raw error.
				error is ApiErrorModel.Server && error.error.a == ErrorType.invalid_request_error ->
					LoginResult.LoginFailure(LoginError.Cancelled)
				// An unknown error is reported as InvalidInput, while server errors other than
				// invalid_request_error keep the raw error.
				error == ApiErrorModel.Unknown -> LoginResult.LoginFailure(LoginError.InvalidInput)
				else -> LoginResult.LoginFailure(LoginError.GeneralError(error))
			}
		}
	}

	private fun notifySignInSuccess() {
		eventBus.post("com.epignosishq.action.USER_SESSION.SIGN_IN_SUCCESS")
	}

	/**
	 * This is declared after the init block, so it is still unset while init runs; init and
	 * notifySignInSuccess must not use it.
	 */
	private val sessionStates: BehaviorSubject<Nullable<UserProfile>> = BehaviorSubject.create()

	fun handleUserSignedIn(token: String, profile: UserProfile, username: String, password: String) {
		scope.launch { dbUsers.saveProfile(profile) }

		sessionStates.onNext(Nullable(profile))
		// The token replaces whatever session id was stored, such as the "legacy" marker or an SSO
		// cookie. It is set before the sign-in event, so listeners see isReady as true.
		credentials.setSessionId(token)
		credentials.saveCredentials(username, password)

		notifySignInSuccess()
	}
}
