package app.network2

interface NetworkParameters {
	fun setBaseUrl(url: String)

	fun getBaseUrl(): String

	fun setLanguage(newLanguage: String)

	fun getLanguage(): String

	fun setAccessToken(newToken: String)

	fun getAccessToken(): String

	fun getRefreshToken(): String

	/**
	 * Nullable; the session treats null or empty as no stored domain.
	 */
	fun getDomain(): String?

	fun clear()
}
