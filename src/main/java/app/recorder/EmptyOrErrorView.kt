package app.recorder

/** The empty or error state view under the name the shared files list gives it. */
typealias EmptyOrErrorView = EmptyStateView
