package app.function

/** Called when a button's morph has ended. */
typealias MorphCallback = () -> Unit
