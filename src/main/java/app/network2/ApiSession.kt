/*
 * Declares a session that runs a call against ApiV2Service with a requiresAuth flag, gives its
 * values as ApiResult, looks users up, and clears credentials.
 */
package app.network2

import app.api.ApiV2Service
import io.reactivex.rxjava3.core.Observable
import kl.j_2
import xj.ApiResult
import app.api.DomainResult

interface ApiSession {
	fun clearCredentials()

	fun <T : Any> requestWithSession(
		call: (ApiV2Service) -> j_2<T>,
		requiresAuth: Boolean
	): j_2<ApiResult<T>>

	fun getUserByUsername(username: String): Observable<DomainResult>

	fun getUserByToken(accessToken: String): Observable<DomainResult>

	fun getUsername(): String

	fun getDomain(): String
}
