package app.content

/** The unit downloader as the units facade names it. */
typealias UnitContentDownloader = downloading.ContentDownloader
