/*
 * Turns a domain-submit result into a stream of ErrorMessage. It stores the result's domainInfo on
 * the view model, then checks the SSO settings in order: missing settings, no provider, then a
 * missing or invalid endpoint. Each failed check returns a one-item stream holding an ErrorEvent.
 * Only when all checks pass does it open the SSO web view on the endpoint and return the shared
 * ssoPending stream.
 */
package app.login

import android.webkit.URLUtil
import app.auth2.LoginResult
import app.rx2.SharedStream
import app.screen.factories.Route
import app.screen.factories.TextScreen
import app.training.stats.AuthProvider
import app.util4.AppUtils
import app.error.ErrorMessage
import sso.SsoError
import navigation.BaseFragmentDescriptor
import io.reactivex.rxjava3.core.Observable

class SubmitResultHandler(
    private val viewModel: LoginViewModel,
    private val ssoPending: SharedStream<ErrorMessage>
) :
    Function1<LoginResult, SharedStream<ErrorMessage>> {
    override fun invoke(domainSubmitResult: LoginResult): SharedStream<ErrorMessage> {
        val domainInfo = when (domainSubmitResult) {
            is LoginResult.BranchSet -> domainSubmitResult.domainInfo
            is LoginResult.DomainSet -> domainSubmitResult.domainInfo
            else -> null
        }
        // This is set for every result; results other than BranchSet and DomainSet store null.
        viewModel.domainInfo = domainInfo
        val settings = domainInfo?.settings
        val stream = if (settings == null) {
            SharedStream(Observable.just<ErrorMessage>(ErrorMessage.ErrorEvent(SsoError.unknown)), AppUtils.DEFAULT)
        } else {
            // AuthProvider.NONE is handled the same as a null provider.
            if ((settings.provider == null) || (settings.provider == AuthProvider.NONE)) {
                SharedStream(Observable.just<ErrorMessage>(ErrorMessage.ErrorEvent(SsoError.com_ixnolor_android_unknown_integration_type)), AppUtils.DEFAULT)
            } else {
                val url = settings.endpoint
                // Example: an endpoint of "not a url" fails URLUtil.isValidUrl, so the result is
                // no_integration_url and no navigation happens.
                if (url == null || !URLUtil.isValidUrl(url)) {
                    SharedStream(Observable.just<ErrorMessage>(ErrorMessage.ErrorEvent(SsoError.com_ixnolor_android_no_integration_url)), AppUtils.DEFAULT)
                } else {
                    // Navigation happens here, as a side effect of the mapping, before any
                    // subscriber sees ssoPending.
                    viewModel.router.navigateTo(
                        BaseFragmentDescriptor(Route.SSO_WEBVIEW, TextScreen(url))
                    )
                    ssoPending
                }
            }
        }
        return stream
    }
}
