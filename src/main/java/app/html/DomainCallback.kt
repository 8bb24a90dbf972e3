package app.html

import app.api.DomainResult
import app.api2.DomainRepository
import io.reactivex.rxjava3.functions.Function

/**
 * Keeps a domain whose server answered: [domain] becomes the session's domain and [shownDomain]
 * the one shown to the user. A failed answer leaves the stored domain as it was.
 */
class DomainCallback(
    private val owner: DomainRepository,
    private val shownDomain: String,
    private val domain: String,
) : Function<DomainResult, DomainResult> {

    override fun apply(result: DomainResult): DomainResult {
        if (result.success) {
            owner.networkParameters.setDomain(domain)
            owner.networkParameters.setAccessToken(shownDomain)
        }
        return result
    }
}
