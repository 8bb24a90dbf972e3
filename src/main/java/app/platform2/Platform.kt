package app.platform2

/** MainApplication's name for Platform2. */
typealias Platform = Platform2
