package app.api2

import app.api.ApiResult
import app.api.DomainResult
import app.error.ApiErrorModel
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainMapJson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Reads the domain map's answer for [domain]: the address it maps to, or why there is none. With
 * [tryAsTyped], a domain that the map doesn't know is still tried at the address as typed.
 */
class DomainMapCallback(
    private val domain: String,
    private val tryAsTyped: Boolean,
    private val owner: DomainRepository,
) : Function<ApiResult<DomainMapJson>, Observable<DomainResult>> {

    override fun apply(result: ApiResult<DomainMapJson>): Observable<DomainResult> {
        val address = result.data?.url
        val error = result.error
        return Observable.just(
            when {
                !address.isNullOrEmpty() -> DomainResult(true, address)
                error is ApiErrorModel.Server && error.code == 404 ->
                    if (tryAsTyped) DomainResult(true, domain) else DomainResult(false, reason = DomainResult.Reason.NotFound)
                error != null -> DomainResult(false, reason = DomainResult.Reason.Failure(error))
                else -> DomainResult(false, reason = DomainResult.Reason.NotFound)
            }
        )
    }
}
