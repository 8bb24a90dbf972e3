package app.util.optional

// The name first-commit lines use for the app's Koin holder.
typealias DependencyContainer = app.di.KoinContext
