package app.callbacks2

/** The catalog search's step that tells the search screen the recent searches changed (ResultMapper's refresh kind). */
typealias NotifyCallback = app.mapping.ResultMapper
