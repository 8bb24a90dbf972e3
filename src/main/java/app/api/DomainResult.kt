package app.api

import app.training.stats.ReportSection

/**
 * The outcome of setting the organisation's domain or branch (ApiSession): whether it worked, the
 * domain's address and what the server said about it, or why it failed.
 */
data class DomainResult(
    @JvmField val success: Boolean,
    @JvmField val domain: String? = null,
    @JvmField val reason: Reason? = null,
    @JvmField val info: ReportSection? = null,
) {
    sealed class Reason {
        /** The server knows no such domain (or gave it no address). */
        object NotFound : Reason()

        /** The server refused or gave an unknown error. */
        object Unknown : Reason()

        /** The request failed (network, timeout, server error). */
        data class Failure(@JvmField val error: Throwable) : Reason()
    }
}
