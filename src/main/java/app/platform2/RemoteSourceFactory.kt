package app.platform2

/**
 * The platform's remote source: builds the API service for the current domain and runs requests
 * on it with the session (app.api.ApiRequestRunner).
 */
typealias RemoteSourceFactory = app.network2.SessionRequester
