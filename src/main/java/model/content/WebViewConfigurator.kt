package model.content

/** Sets up a web view's clients and settings. */
typealias WebViewConfigurator = app.ui.WebViewUtil
