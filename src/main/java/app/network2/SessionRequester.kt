package app.network2

import app.api.ApiV2Service
import bq.c0_2
import kl.j_2
import app.api.ApiResult

interface SessionRequester {
	/**
	 * Each result pairs a c0_2 with the ApiResult of call.
	 */
	fun <T> request(
		call: (ApiV2Service) -> j_2<T>,
		requiresSession: Boolean
	): j_2<Pair<c0_2, ApiResult<T>>>
}
