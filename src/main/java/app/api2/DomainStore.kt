/*
 * Persists the domain, display domain and branch in a key-value store and builds host and API URLs
 * from them. Each value is cached in a field that is filled from the store on first read. A branch
 * that already starts with http or https is used as it is; otherwise the branch is joined to the
 * first two labels of the domain by a dash or a dot, depending on config.isFinishedFlag. Setters
 * update the cache and the store together, while clear resets only the store.
 */
package app.api2

import app.download.DownloadInfo
import app.network2.NetworkParameters
import app.store.KeyValueStore
import app.util4.AppUtils
import java.util.Locale

class DomainStore(
    private val config: DownloadInfo,
    private val keyValueStore: KeyValueStore,
) : NetworkParameters {

    /**
     * Null in any of these caches means not loaded yet, so a null stored value is looked up again
     * on every read.
     */
    private var domain: String? = null
    private var displayDomain: String? = null
    private var branch: String? = null

    override fun getDomain(): String? {
        if (domain == null) domain = keyValueStore.get("domain")
        return domain
    }

    override fun setDomain(domain: String?) {
        // The domain is normalized against config.source before it is cached and persisted.
        this.domain = domain?.let { AppUtils.normalizeBaseUrl(config.source, it) }
        keyValueStore.put("domain", this.domain)
    }

    override fun getRefreshToken(): String? {
        val branchVal = getAccessToken()
        if (branchVal != null && hasScheme(branchVal)) return branchVal
        // When the branch has no scheme, this needs a stored domain; if getDomain() returns null
        // here, the call throws.
        return AppUtils.concatStrings(config.tag, resolveHost(getDomain()!!, getAccessToken()) ?: getDomain())
    }

    override fun setBaseUrl(baseUrl: String?) {
        this.branch = baseUrl
        keyValueStore.put("branch", baseUrl)
    }

    override fun getAccessToken(): String? {
        if (branch == null) branch = keyValueStore.get("branch")
        return branch
    }

    override fun setAccessToken(accessToken: String?) {
        displayDomain = accessToken
        keyValueStore.put("display_domain", accessToken)
    }

    override fun getLanguage(): String? {
        var disp = displayDomain
        if (disp == null) {
            disp = keyValueStore.get("display_domain")
            displayDomain = disp
            // An empty stored display domain falls back to the domain, but only on this first load
            // from the store.
            if (disp != null && disp.isEmpty()) displayDomain = getDomain()
        }
        return resolveHost(displayDomain, getAccessToken())
    }

    override fun getApiUrl(): String? = AppUtils.concatStrings(getRefreshToken(), config.apiPath)

    /**
     * The cached fields are left as they are, so getters keep returning previously loaded values
     * until the matching setters run.
     */
    override fun clear() {
        keyValueStore.put("domain", null)
        keyValueStore.put("display_domain", null)
        keyValueStore.put("branch", null)
    }

    /**
     * Example: host a.b.c with prefix dev gives dev-a.b when isFinishedFlag is false and dev.a.b
     * when it is true. Host local has only one label and is returned unchanged, as is any host
     * with no prefix.
     */
    private fun resolveHost(host: String?, prefix: String?): String? {
        if (prefix != null && hasScheme(prefix)) return prefix
        if (host == null) return null
        val dot = "."
        return if (prefix == null || prefix.isEmpty()) host
        else {
            val parts = host.split(dot).toTypedArray()
            if (parts.size < 2) host
            else prefix + (if (!config.isFinishedFlag) "-" else dot) + parts[0] + dot + parts[1]
        }
    }

    private fun hasScheme(url: String): Boolean {
        val lower = url.lowercase(Locale.ROOT)
        return lower.startsWith("http://") || lower.startsWith("https://")
    }
}
