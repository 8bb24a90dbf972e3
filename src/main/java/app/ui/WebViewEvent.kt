package app.ui

/** Why a web view's page failed to load. */
sealed class WebViewEvent {
    object NoInternet : WebViewEvent()
    object Error : WebViewEvent()
}
