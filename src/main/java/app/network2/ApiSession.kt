package app.network2

import app.api.ApiV2Service
import kl.j_2
import app.api.ApiResult
import xj.UserResult

interface ApiSession {
	fun clearCredentials()

	/**
	 * Wraps the response of call in an ApiResult.
	 */
	fun <T> requestWithSession(
		call: (ApiV2Service) -> j_2<T>,
		requiresAuth: Boolean
	): j_2<ApiResult<T>>

	fun getUserByUsername(username: String): j_2<UserResult>

	fun getUserByToken(accessToken: String): j_2<UserResult>

	fun getUsername(): String

	fun getPassword(): String
}
