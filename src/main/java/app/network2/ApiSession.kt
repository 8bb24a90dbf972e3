package app.network2

import app.api.ApiV2Service
import io.reactivex.rxjava3.core.Observable
import xj.ApiResult
import app.api.DomainResult

interface ApiSession {
	fun clearCredentials()

	/**
	 * Wraps the response of call in an ApiResult.
	 */
	fun <T : Any> requestWithSession(
		call: (ApiV2Service) -> Observable<T>,
		requiresAuth: Boolean
	): Observable<ApiResult<T>>

	fun getUserByUsername(username: String): Observable<DomainResult>

	fun getUserByToken(accessToken: String): Observable<DomainResult>

	fun getUsername(): String

	fun getDomain(): String
}
