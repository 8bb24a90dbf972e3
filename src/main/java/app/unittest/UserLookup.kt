package app.unittest

import app.api.ApiResult
import app.auth2.LoginError
import app.auth2.LoginResult
import app.error.ApiErrorModel
import app.quiz2.DefaultUserSession
import com.ixnolor.android.core.domain.entities.user.UserProfile
import io.reactivex.rxjava3.functions.Function
import okhttp3.Request

/**
 * Maps the profile fetched after an SSO hand-off (kind 1, DefaultUserSession.loadFirst) to a
 * LoginResult: a profile signs the user in on the session the hand-off gave, keeping the token's
 * two parts as username and password, as a password sign-in keeps them; an error fails the login.
 */
class UserLookup(
    private val owner: DefaultUserSession,
    private val username: String,
    private val domain: String,
    private val kind: Int,
) : Function<Pair<Request?, ApiResult<out Any>>, LoginResult> {

    override fun apply(value: Pair<Request?, ApiResult<out Any>>): LoginResult {
        val result = value.second
        val profile = result.data as? UserProfile
        val session = owner.credentials.getSessionId()
        return when {
            result.error == ApiErrorModel.Unknown -> LoginResult.LoginFailure(LoginError.InvalidInput)
            result.error != null -> LoginResult.LoginFailure(LoginError.GeneralError(result.error))
            // As for a password sign-in, an answer without a profile or session is Cancelled.
            profile == null || session.isNullOrEmpty() -> LoginResult.LoginFailure(LoginError.Cancelled)
            else -> {
                owner.handleUserSignedIn(session, profile, username, domain)
                LoginResult.LoginCancelled
            }
        }
    }
}
