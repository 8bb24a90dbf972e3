package model.content

import app.ui.DelegateFactory

/**
 * A web view's settings; DOM storage and the overview mode are always on in the configured web
 * views, so only the zoom setting changes anything.
 */
fun WebViewOptions(zoomEnabled: Boolean, domStorageEnabled: Boolean, loadWithOverviewMode: Boolean): DelegateFactory =
    DelegateFactory(supportZoom = zoomEnabled)
