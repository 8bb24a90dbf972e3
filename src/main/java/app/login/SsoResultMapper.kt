/*
 * Turns an SSO outcome into a shared stream of login results. An ErrorEvent becomes exactly one
 * LoginFailure carrying SsoError. A TokenEvent calls the use case's register with the token and a
 * PHP session id read from the WebView cookies for the domain's endpoint. Register failures are
 * mapped by ErrorToLoginResult. Any other ErrorMessage subtype throws
 * NoWhenBranchMatchedException.
 */
package app.login

import android.webkit.CookieManager
import app.auth2.LoginError
import app.auth2.LoginResult
import app.error.ErrorMessage
import app.rx2.SharedObservables
import app.rx2.SharedStream
import app.util4.AppUtils
import io.reactivex.rxjava3.core.Observable
import java.util.regex.Pattern

internal class SsoResultMapper(private val viewModel: LoginViewModel) :
    Function1<ErrorMessage, SharedStream<LoginResult>> {
    override fun invoke(loginSSOResult: ErrorMessage): SharedStream<LoginResult> {
        return when (loginSSOResult) {
            is ErrorMessage.ErrorEvent -> SharedStream(
                Observable.just<LoginResult>(LoginResult.LoginFailure(LoginError.SsoError(loginSSOResult.error))),
                AppUtils.secondaryInstance
            )
            is ErrorMessage.TokenEvent -> {
                val token = loginSSOResult.token
                val endPoint = viewModel.domainInfo?.settings?.endpoint ?: ""
                var session_key: String? = null
                // Cookies are read only when config.isFinishedFlag is false; otherwise session_key
                // stays null.
                if (!viewModel.config.isFinishedFlag) {
                    val cookieManager = CookieManager.getInstance()
                    val cookie = cookieManager.getCookie(endPoint)
                    // With no cookie, session_key stays null. A cookie string without a match
                    // leaves it as the empty string set just below.
                    if (cookie != null) {
                        // Extracts the PHP session id from the endpoint's cookies
                        session_key = ""
                        // Example: "a=1; PHPSESSID=ab12; b=2" captures "ab12". The group stops at
                        // the first character that is not a word character, here the semicolon.
                        val session_key_pattern = "^.*PHPSESSID=([\\w\\d]*).*$"
                        val pattern = Pattern.compile(session_key_pattern)
                        val matcher = pattern.matcher(cookie)
                        if (matcher.find() && matcher.groupCount() > 0 && matcher.group(1) != null) session_key =
                            matcher.group(1)
                    }
                }
                SharedObservables.shareWithFallback(
                    viewModel.useCase.register(token, session_key),
                    ErrorToLoginResult
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
