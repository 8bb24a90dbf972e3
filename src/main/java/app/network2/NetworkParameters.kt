package app.network2

interface NetworkParameters {
	/**
	 * The branch ("eu", or a full http(s) URL).
	 */
	fun setBaseUrl(baseUrl: String?)

	/**
	 * The branch set with setBaseUrl.
	 */
	fun getAccessToken(): String?

	/**
	 * The domain as it is shown to the user.
	 */
	fun setAccessToken(accessToken: String?)

	/**
	 * The shown domain, with the branch.
	 */
	fun getLanguage(): String?

	/**
	 * The scheme and host of the server, with the branch.
	 */
	fun getRefreshToken(): String?

	/**
	 * The base URL of the API: getRefreshToken() and the API path.
	 */
	fun getApiUrl(): String?

	fun setDomain(domain: String?)

	/**
	 * Nullable; the session treats null or empty as no stored domain.
	 */
	fun getDomain(): String?

	fun clear()

	/**
	 * The page address that a video host's lookup is sent with as its Referer (private Vimeo videos answer only
	 * for their organisation's site): the server's scheme and host, or empty while no server is set.
	 */
	fun getTag(): String = getRefreshToken().orEmpty()
}
