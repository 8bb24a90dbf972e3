package app.functions

import app.profile.ProfileViewModel
import app.screen.factories.Route
import app.screen.factories.WebPageFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import navigation.BaseFragmentDescriptor
import java.net.URL

/** Opens the domain's web portal in the app's web page screen; nothing happens without a domain. */
class WebPortalMapper(private val viewModel: ProfileViewModel, kind: Int) : Function<Unit, ObservableSource<Unit>> {
    override fun apply(t: Unit): ObservableSource<Unit> {
        val url = viewModel.portalUrl ?: return Observable.empty()
        viewModel.router.pushFragment(BaseFragmentDescriptor(Route.SELF_CONTAINED_WEBVIEW, WebPageFactory(URL(url))))
        return Observable.just(Unit)
    }
}
