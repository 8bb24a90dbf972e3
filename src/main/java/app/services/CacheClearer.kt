package app.services

/** Clears what the app keeps of a session on the device: the cache folder and the web views' cookies. */
interface CacheClearer {
    fun clearCache()

    fun clearCookies()
}
