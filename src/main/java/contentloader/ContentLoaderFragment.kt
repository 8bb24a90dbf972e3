package contentloader

/** The unit page that shows a unit's web content. */
typealias ContentLoaderFragment = app.web.BaseWebFragment
