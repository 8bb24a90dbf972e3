package app.network2

import app.api.ApiV2Service
import io.reactivex.rxjava3.core.Observable
import okhttp3.Request
import xj.ApiResult
import kl.j_2

interface SessionRequester {
	/**
	 * Each result pairs the request with the ApiResult of call.
	 */
	fun <T : Any> requestWithAuth(
		call: (ApiV2Service) -> j_2<T>,
		requiresSession: Boolean
	): Observable<Pair<Request?, ApiResult<T>>>
}
